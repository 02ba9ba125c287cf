/*
 * Stand-in for the wheel library the app used (no registry serves it): told when the current
 * item of a WheelView changes.
 */
package com.amo.wheelview;

public interface OnWheelChangedListener {

    void onChanged(WheelView wheel, int oldValue, int newValue);
}
