/*
 * Dismisses the dialog it was built with when clicked; nothing else happens, so the contract
 * screen stays open behind it.
 */
package com.lanlatra.business.view;

import android.app.Dialog;
import android.view.View;

class ContractCloseDialogListener implements View.OnClickListener {
    final ContractActivity activity;
    final Dialog dialog;

    ContractCloseDialogListener(ContractActivity contractActivity, Dialog contractCloseDialog) {
        activity = contractActivity;
        dialog = contractCloseDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
