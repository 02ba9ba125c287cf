package com.lanlatra.business.view;

import android.support.v7.app.o;
import android.view.View;

/**
 * Only dismisses the dialog; nothing else changes.
 */
class ContractCloseDialogListener implements View.OnClickListener {
    final ContractActivity activity;
    final o dialog;

    ContractCloseDialogListener(ContractActivity contractActivity, o contractCloseDialog) {
        activity = contractActivity;
        dialog = contractCloseDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
