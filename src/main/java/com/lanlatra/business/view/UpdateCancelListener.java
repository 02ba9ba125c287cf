/*
 * Click handler that closes the update dialog without starting any download, the counterpart of
 * UpdateConfirmListener.
 */
package com.lanlatra.business.view;

import android.app.AlertDialog;
import android.view.View;

class UpdateCancelListener implements View.OnClickListener{

    final PersonalCenterFragment fragment;
    final AlertDialog dialog;

    UpdateCancelListener(PersonalCenterFragment fragment, AlertDialog dialog){
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
