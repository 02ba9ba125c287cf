package com.lanlatra.business.view;

import android.view.View;

class AddMcConfirmListener implements View.OnClickListener {
    final AddMcActivity activity;
    final android.app.Dialog dialog;
    AddMcConfirmListener(AddMcActivity activity,android.app.Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        // Loads the saved draft into the form, then closes the dialog holding this button.
        activity.uploadManager.fetchData();
        dialog.dismiss();
    }
}
