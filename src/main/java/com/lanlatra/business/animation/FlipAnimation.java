package com.lanlatra.business.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Animation that rotates a view on the Y axis between two specified angles.
 * This animation also adds a translation on the Z axis (depth) to improve the
 * effect.
 */
public class FlipAnimation extends Animation {

	private final float pivotX;
	private final float pivotY;
	private final boolean reverse;

	private Camera camera;

	private FlipListener listener;

	public FlipAnimation(float pivotX, float pivotY, boolean reverse) {

		this.pivotX = pivotX;
		this.pivotY = pivotY;
		this.reverse = reverse;
		setDuration(800);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.view.animation.Animation#applyTransformation(float,
	 * android.view.animation.Transformation)
	 */
	@Override
	protected void applyTransformation(float interpolatedTime,
			Transformation transformation) {

		/** 进度改变的监听 **/
		if (listener != null) {
			listener.onTimeChanged(interpolatedTime);
		}

		float fromDegrees = 0;
		float toDegrees = 0;

		if (reverse) {
			fromDegrees = 0;
			toDegrees = 180;
		} else if (!reverse) {
			fromDegrees = 360;
			toDegrees = 180;
		}

		float degrees = fromDegrees
				+ ((toDegrees - fromDegrees) * interpolatedTime);
		final float midTime = 0.5f;
		boolean flipVertically = interpolatedTime > midTime;
		if (flipVertically) {
			degrees -= 180;
		}

		final float depthZ = 310.0f;
		float translateZ = (midTime - Math.abs(interpolatedTime - midTime))
				* depthZ;
		Matrix matrix = transformation.getMatrix();
		camera.save();
		camera.translate(0.0f, 0.0f, translateZ);
		camera.rotateY(degrees);
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-pivotX, -pivotY);
		matrix.postTranslate(pivotX, pivotY);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.view.animation.Animation#initialize(int, int, int, int)
	 */
	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		camera = new Camera();
	}

}
