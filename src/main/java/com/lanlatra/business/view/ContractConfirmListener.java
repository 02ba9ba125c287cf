package com.lanlatra.business.view;

import android.support.v7.app.o;
import android.view.View;

/**
 * Confirms the current order with a fixed second argument of 0, then closes the dialog.
 */
class ContractConfirmListener implements View.OnClickListener {
    final ContractActivity activity;
    final o dialog;

    ContractConfirmListener(ContractActivity contractActivity, o contractConfirmDialog) {
        activity = contractActivity;
        dialog = contractConfirmDialog;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.confirm(activity.orderId, 0);
        dialog.dismiss();
    }
}
