/*
 * Wheel change listener whose onChanged does nothing; showDateTimePicker attaches it to the date
 * wheel, so scrolling that wheel has no side effect.
 */
package com.lanlatra.business.base;

import com.amo.wheelview.OnWheelChangedListener;
import com.amo.wheelview.WheelView;

class EmptyWheelListener implements OnWheelChangedListener {

  final BaseActivity activity;

  EmptyWheelListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onChanged(WheelView wheel, int oldValue, int newValue) {
    // set listener empty

  }
}
