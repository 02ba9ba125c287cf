/*
 * Submits the payment for the activity's orderId with a second argument of 0, then dismisses the
 * confirm dialog.
 */
package com.lanlatra.business.view;

import android.app.Dialog;
import android.view.View;

class ContractConfirmListener implements View.OnClickListener {
    final ContractActivity activity;
    final Dialog dialog;

    ContractConfirmListener(ContractActivity contractActivity, Dialog contractConfirmDialog) {
        activity = contractActivity;
        dialog = contractConfirmDialog;
    }

    @Override
    public void onClick(View v) {
        // orderId is read at click time, not when the listener was created.
        activity.presenter.submitPayment(activity.orderId, 0);
        dialog.dismiss();
    }
}
