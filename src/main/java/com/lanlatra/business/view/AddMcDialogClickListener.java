/*
 * Click handler for a dialog in AddMcActivity: it calls cancel on the activity's upload manager
 * first, then dismisses the dialog.
 */
package com.lanlatra.business.view;

import android.view.View;

class AddMcDialogClickListener implements View.OnClickListener{

    final AddMcActivity activity;
    final android.app.Dialog dialog;

    AddMcDialogClickListener(AddMcActivity activity, android.app.Dialog dialog){
        this.activity = activity;
        this.dialog = dialog;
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
