/*
 * Closes the contract screen on click: it finishes the activity first, then dismisses the dialog
 * it was created with.
 */
package com.lanlatra.business.view;

import android.app.Dialog;
import android.view.View;

class ContractFinishListener implements View.OnClickListener {
    final ContractActivity activity;
    final Dialog dialog;

    ContractFinishListener(ContractActivity contractActivity, Dialog mcDownSuccessDialog) {
        activity = contractActivity;
        dialog = mcDownSuccessDialog;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        dialog.dismiss();
    }
}
