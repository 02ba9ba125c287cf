/*
 * On click, dismisses the dialog first and then finishes the AddMcActivity, so the dialog and the
 * screen close together.
 */
package com.lanlatra.business.view;

import android.app.Dialog;
import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {
    final AddMcActivity activity;
    final Dialog dialog;

    DismissAndFinishListener(AddMcActivity addMcActivity, Dialog mcDownSuccessDialog) {
        activity = addMcActivity;
        dialog = mcDownSuccessDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
