package com.lanlatra.business.view;

import android.support.v7.app.o;
import android.view.View;

/**
 * Finishes the activity before dismissing the dialog.
 */
class ContractFinishListener implements View.OnClickListener {
    final ContractActivity activity;
    final o dialog;

    ContractFinishListener(ContractActivity contractActivity, o mcDownSuccessDialog) {
        activity = contractActivity;
        dialog = mcDownSuccessDialog;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        dialog.dismiss();
    }
}
