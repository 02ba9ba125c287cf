package com.lanlatra.business.view;

import android.support.v7.app.o;
import android.view.View;

/**
 * Only dismisses the dialog; the activity stays open.
 */
class CancelDialogListener implements View.OnClickListener {
    final AddMcActivity activity;
    final o dialog;

    CancelDialogListener(AddMcActivity addMcActivity, o managerImageDialog) {
        activity = addMcActivity;
        dialog = managerImageDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
