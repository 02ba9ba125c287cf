/*
 * Dismisses the dialog given at construction when clicked; the click does not use the stored
 * activity reference.
 */
package com.lanlatra.business.view;

import android.app.Dialog;
import android.view.View;

class CancelDialogListener implements View.OnClickListener {
    final AddMcActivity activity;
    final Dialog dialog;

    CancelDialogListener(AddMcActivity addMcActivity, Dialog managerImageDialog) {
        activity = addMcActivity;
        dialog = managerImageDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
