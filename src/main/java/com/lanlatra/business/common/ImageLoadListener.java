/*
 * Loader callback for one ImageItemView: on success it shows the bitmap and hides the spinner; on
 * failure it only hides the spinner, leaving the image view as it was.
 */
package com.lanlatra.business.common;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
	ImageLoadListener(ImageItemView owner) {
		this.owner = owner;
	}

	final ImageItemView owner;

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		owner.imageView.setImageBitmap(loadedImage);
		owner.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		owner.progressBar.setVisibility(View.GONE);
	}

}
