/*
 * Marks each loaded photo that is already in the activity's selectedPhotos as checked. It then
 * shows the list in the photo grid and scrolls it back to the top.
 */
package com.lanlatra.business.widget.imagepicker;

import com.lanlatra.business.widget.imagepicker.model.PhotoItem;

import java.util.List;

class PhotoSelectorPhotosListener implements PhotosLoadedListener {
    final PhotoSelectorActivity activity;

    PhotoSelectorPhotosListener(PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotosLoaded(List<PhotoItem> photos) {
        for (PhotoItem p : photos) {
            // contains matches through PhotoItem.equals. Photos that don't match keep whatever
            // checked state they were loaded with.
            if (activity.selectedPhotos.contains(p)) {
                p.setChecked(true);
            }
        }
        activity.photoAdapter.setItems(photos);
        activity.photoGridView.setSelection(0);
    }
}
