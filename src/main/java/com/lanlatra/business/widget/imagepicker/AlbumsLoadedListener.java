/*
 * Callback that receives the album list once loading finishes.
 */
package com.lanlatra.business.widget.imagepicker;

import com.lanlatra.business.widget.imagepicker.model.AlbumItem;

import java.util.List;

public interface AlbumsLoadedListener {
    void onAlbumsLoaded(List<AlbumItem> albums);
}
