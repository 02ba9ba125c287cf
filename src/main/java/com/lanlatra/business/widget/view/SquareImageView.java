package com.lanlatra.business.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The square image of a picture grid cell, which loads its picture from a URL.
 */
public class SquareImageView extends com.lanlatra.business.common.SquareImageView {
	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Loads an http or file:// URL. Anything else (the add tile) only drops a pending load, so
	 * that a recycled cell's old picture does not replace the drawable set next.
	 */
	public void setImageUrl(String url) {
		if (url.startsWith("http") || url.startsWith("file://")) {
			ImageLoader.getInstance().displayImage(url, this);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(this);
		}
	}
}
