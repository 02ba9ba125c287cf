package com.lanlatra.business.view;

import android.support.v7.app.o;
import android.view.View;

/**
 * Only dismisses the dialog; the activity stays open.
 */
class ContractCancelListener implements View.OnClickListener {
    final ContractActivity activity;
    final o dialog;

    ContractCancelListener(ContractActivity contractActivity, o contractCancelDialog) {
        activity = contractActivity;
        dialog = contractCancelDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
