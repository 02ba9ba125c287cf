/*
 * Receives FlipAnimation's interpolated progress on each applied frame.
 */
package com.lanlatra.business.animation;

public interface FlipListener {

	public void onTimeChanged(float currentTime);

}
