/*
 * Callback that receives loaded photos, from a single album or from all photos.
 */
package com.lanlatra.business.widget.imagepicker;

import com.lanlatra.business.widget.imagepicker.model.PhotoItem;

import java.util.List;

public interface PhotosLoadedListener {
    void onPhotosLoaded(List<PhotoItem> photos);
}
