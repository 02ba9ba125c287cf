/*
 * Hands a loaded album list straight to the selector activity's albumAdapter, replacing its items.
 */
package com.lanlatra.business.widget.imagepicker;

import com.lanlatra.business.widget.imagepicker.model.AlbumItem;

import java.util.List;

class PhotoSelectorAlbumsListener implements AlbumsLoadedListener {
    final PhotoSelectorActivity activity;

    PhotoSelectorAlbumsListener(PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAlbumsLoaded(List<AlbumItem> albums) {
        activity.albumAdapter.setItems(albums);
    }
}
