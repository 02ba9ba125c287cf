package com.lanlatra.business.view;

import android.view.View;

class AddMcConfirmListener implements View.OnClickListener {
    final AddMcActivity activity;
    final android.support.v7.app.o dialog;
    AddMcConfirmListener(AddMcActivity activity,android.support.v7.app.o dialog){
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        // Starts the activity's upload manager, then closes the dialog holding this button.
        activity.uploadManager.start();
        dialog.dismiss();
    }
}
