/*
 * Closes the contract cancel dialog on click without touching the presenter; the click does not
 * use the stored activity.
 */
package com.lanlatra.business.view;

import android.app.Dialog;
import android.view.View;

class ContractCancelListener implements View.OnClickListener {
    final ContractActivity activity;
    final Dialog dialog;

    ContractCancelListener(ContractActivity contractActivity, Dialog contractCancelDialog) {
        activity = contractActivity;
        dialog = contractCancelDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
