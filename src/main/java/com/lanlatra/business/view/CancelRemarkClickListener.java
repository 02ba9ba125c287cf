/*
 * Click handler that dismisses a dialog and then finishes PublishRemarkActivity, storing nothing,
 * whereas SaveRemarkClickListener saves the remark first.
 */
package com.lanlatra.business.view;

import android.app.AlertDialog;
import android.view.View;

class CancelRemarkClickListener implements View.OnClickListener {

    final PublishRemarkActivity activity;
    final AlertDialog dialog;

    CancelRemarkClickListener(PublishRemarkActivity activity, AlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
