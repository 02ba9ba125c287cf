/*
 * Cancel button of McLibFragment's shelf dialog: it closes the dialog and makes no presenter call.
 */
package com.lanlatra.business.view;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {
    final McLibFragment fragment;
    final AlertDialog dialog;

    DialogDismissListener(McLibFragment fragment, AlertDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {

        dialog.dismiss();
    }
}
