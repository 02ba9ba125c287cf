/*
 * Cancel button handler: empties the activity's shared dateList and closes its picker dialog
 * without reporting a time.
 */
package com.lanlatra.business.base;

import android.view.View;

class CancelClickListener implements View.OnClickListener {

  final BaseActivity activity;

  CancelClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {

    // 窗口关闭
    ((BaseActivity) activity).dateList.clear();
    activity.pickerDialog.dismiss();
  }
}
