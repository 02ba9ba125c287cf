/*
 * Inflates the preview layout into this frame, keeps its image view and spinner, and loads a
 * picture into the image view through Universal Image Loader. The loader's listener hides the
 * spinner when a load completes or fails, so a caller only needs to call setPhoto.
 */
package com.lanlatra.business.widget.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.lanlatra.business.R;
import com.lanlatra.business.widget.imagepicker.model.PhotoItem;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * One full-screen page of the picture preview: the picture, with a spinner while it loads.
 */
public class PhotoPreviewView extends FrameLayout {
    private ImageView imageView;
    private ProgressBar progressBar;

    public PhotoPreviewView(Context context) {
        super(context);
        // Passing this frame with attachToRoot true puts the layout's views inside it, which is
        // why the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_photopreview, this, true);
        imageView = (ImageView) findViewById(R.id.iv_content_vpp);
        progressBar = (ProgressBar) findViewById(R.id.pb_loading_vpp);
        // A clickable view handles the touches it receives itself, so touches on the page are not
        // passed on to the views behind it.
        setClickable(true);
    }

    /**
     * A local path is loaded as a file; a picture that is already uploaded keeps its URL.
     */
    public void setPhoto(PhotoItem photo) {
        String path = photo.getPath();
        ImageLoader.getInstance().displayImage(path.startsWith("http") ? path : "file://" + path, imageView,
                new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // A failed load hides the spinner as well, leaving the image view with
                        // whatever the loader shows on failure.
                        progressBar.setVisibility(View.GONE);
                    }
                });
    }
}
