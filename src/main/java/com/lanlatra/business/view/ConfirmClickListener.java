/*
 * Handles the confirm button of a dialog over the change-order screen: it submits payment for that
 * screen's order through its presenter, then closes the dialog.
 */
package com.lanlatra.business.view;

import android.app.Dialog;
import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final ContractChangeOrderActivity activity;
    final Dialog dialog;

    ConfirmClickListener(ContractChangeOrderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.submitPayment(activity.orderId, 1);
        dialog.dismiss();
    }
}
