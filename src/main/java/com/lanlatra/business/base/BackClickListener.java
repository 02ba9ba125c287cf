/*
 * Click handler for the title bar's back text that finishes the activity it was built with.
 */
package com.lanlatra.business.base;

import android.view.View;

class BackClickListener implements View.OnClickListener {

  final BaseActivity activity;

  BackClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // set back button click
    activity.finish();
  }
}
