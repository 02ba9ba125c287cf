/*
 * One preview page: inflates a progress bar and a zoomable image, loads a URL through the shared
 * image loader, and forwards taps on the image to the listener stored by setOnClickListener.
 * ImageLoadListener writes the result into this view's progressBar and imageView fields.
 */
package com.lanlatra.business.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lanlatra.business.R;
import com.lanlatra.business.widget.imagepicker.polites.GestureImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageItemView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

	public ImageItemView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.image_preview_item, this, true);
		progressBar = (ProgressBar) findViewById(R.id.image_progress);
		imageView = (GestureImageView) findViewById(R.id.image_view);
		imageView.setOnClickListener(this);
		setOnLongClickListener(this);
	}

	ProgressBar progressBar;
	GestureImageView imageView;

	public void loadImage(String url) {
		// A new ImageLoadListener is made per call; the loader's callback, not this method, puts
		// the bitmap in place and hides the spinner.
		ImageLoader.getInstance().loadImage(url, new ImageLoadListener(this));
	}

	/** 设置点击事件 */
	private View.OnClickListener clickListener;
	private View.OnLongClickListener longClickListener;

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.image_view) {
			if (clickListener != null) {
				clickListener.onClick(imageView);
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		if (v.getId() == R.id.image_view) {
			if (longClickListener != null) {
				return longClickListener.onLongClick(v);
			}
		}
		return false;
	}

	@Override
	public void setOnClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

}
