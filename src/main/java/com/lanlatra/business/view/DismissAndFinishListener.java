package com.lanlatra.business.view;

import android.support.v7.app.o;
import android.view.View;

/**
 * Dialog button that closes the dialog and then the activity.
 */
class DismissAndFinishListener implements View.OnClickListener {
    final AddMcActivity activity;
    final o dialog;

    DismissAndFinishListener(AddMcActivity addMcActivity, o mcDownSuccessDialog) {
        activity = addMcActivity;
        dialog = mcDownSuccessDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
