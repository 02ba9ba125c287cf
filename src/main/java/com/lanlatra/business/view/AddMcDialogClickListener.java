package com.lanlatra.business.view;

import android.view.View;

class AddMcDialogClickListener implements View.OnClickListener{

    final AddMcActivity activity;
    final android.app.Dialog dialog;

    AddMcDialogClickListener(AddMcActivity a, android.app.Dialog b){
        activity = a;
        dialog = b;
    }

    /**
     * Drops the saved draft before the dialog is dismissed.
     */
    @Override
    public void onClick(View v) {
        activity.uploadManager.cancel();
        dialog.dismiss();
    }
}
