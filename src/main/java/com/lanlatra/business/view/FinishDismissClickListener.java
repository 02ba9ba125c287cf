/*
 * Closes both the change-order screen and the dialog shown over it with one click: the activity is
 * finished first, then the dialog is dismissed.
 */
package com.lanlatra.business.view;

import android.app.Dialog;
import android.view.View;

class FinishDismissClickListener implements View.OnClickListener {

    final ContractChangeOrderActivity activity;
    final Dialog dialog;

    FinishDismissClickListener(ContractChangeOrderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        dialog.dismiss();
    }
}
