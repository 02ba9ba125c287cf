/*
 * Closes the dialog without changing the material order.
 */
package com.lanlatra.business.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * Closes the dialog.
 */
class JZOrderDetailDismissClickListener implements View.OnClickListener {
    final JZOrderDetailActivity activity;
    final AlertDialog dialog;

    JZOrderDetailDismissClickListener(JZOrderDetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the dialog closes, and the activity is not called.
        dialog.dismiss();
    }
}
