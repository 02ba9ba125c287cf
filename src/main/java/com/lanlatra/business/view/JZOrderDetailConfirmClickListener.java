package com.lanlatra.business.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * Moves the material on to its next status and closes the dialog.
 */
class JZOrderDetailConfirmClickListener implements View.OnClickListener {
    final JZOrderDetailActivity activity;
    final AlertDialog dialog;

    JZOrderDetailConfirmClickListener(JZOrderDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.fetchDetail(activity.orderId);
        dialog.dismiss();
    }
}
