/*
 * ImageView that forces its height to equal its measured width and records the unsquared measured
 * size in a Point.
 */
package com.lanlatra.business.common;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 正方形ImageView
 */
public class SquareImageView extends ImageView {
	public SquareImageView(Context context) {
		super(context);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	protected Point size = new Point();

	/**
	 * Returns the live Point, which each measure pass overwrites.
	 */
	public Point getSize() {
		return size;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = this.getMeasuredWidth();
		int height = this.getMeasuredHeight();
		int min = width;
		// Example: a 300 by 500 measure becomes 300 by 300, while size keeps 300 and 500.
		setMeasuredDimension(min, min);
		size.x = width;
		size.y = height;
	}
}
