package com.lanlatra.business.view;

import android.view.View;

class AddMcDialogClickListener implements View.OnClickListener{

    final AddMcActivity activity;
    final android.support.v7.app.o dialog;

    AddMcDialogClickListener(AddMcActivity a, android.support.v7.app.o b){
        activity = a;
        dialog = b;
    }

    /**
     * Confirms on the upload manager before the dialog is dismissed.
     */
    @Override
    public void onClick(View v) {
        activity.uploadManager.confirm();
        dialog.dismiss();
    }
}
