/*
 * Reads the photos to preview from intent extras. A serialized photo list with a start position is
 * shown at once. An album id is loaded through AlbumLoader instead and shown in onPhotosLoaded.
 * The all-photos album name selects loadAllPhotos, and any other id selects loadAlbumPhotos.
 */
package com.lanlatra.business.widget.imagepicker;

import android.os.Bundle;

import com.lanlatra.business.widget.imagepicker.loader.AlbumLoader;
import com.lanlatra.business.widget.imagepicker.model.PhotoItem;
import com.lanlatra.business.widget.imagepicker.util.StringUtils;

import java.util.List;

public class PhotoPreviewActivity extends BasePhotoPreviewActivity implements PhotosLoadedListener {
    private AlbumLoader albumLoader;

    protected void handleExtras(Bundle extras) {
        if (extras != null) {
            if (extras.containsKey("photos")) {
                // When both keys are present, photos wins and album is ignored.
                photos = (List) extras.getSerializable("photos");
                currentPosition = extras.getInt("position", 0);
                updateTitle();
                setupPager();
            } else if (extras.containsKey("album")) {
                String albumId = extras.getString("album");
                currentPosition = extras.getInt("position");
                if (!StringUtils.isEmpty(albumId) && albumId.equals(PhotoSelectorActivity.allPhotosAlbumName)) {
                    albumLoader.loadAllPhotos(this);
                } else {
                    albumLoader.loadAlbumPhotos(albumId, this);
                }
            }
        }
    }

    /**
     * Replaces the list and then rebuilds the title and the pager, using the currentPosition taken
     * from the extras.
     */
    public void onPhotosLoaded(List<PhotoItem> photos) {
        this.photos = photos;
        updateTitle();
        setupPager();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before handleExtras, which needs it in the album case.
        albumLoader = new AlbumLoader(getApplicationContext());
        Bundle extras = getIntent().getExtras();
        handleExtras(extras);
    }
}
