/*
 * Click handler for the update dialog's confirm button: it closes the dialog and starts the
 * download of the UpdateResponse it was built with, using the fragment's activity.
 */
package com.lanlatra.business.view;

import android.app.AlertDialog;
import android.view.View;

class UpdateConfirmListener implements View.OnClickListener{

    final PersonalCenterFragment fragment;
    final AlertDialog dialog;
    final com.umeng.update.UpdateResponse updateInfo;

    UpdateConfirmListener(PersonalCenterFragment fragment, AlertDialog dialog, com.umeng.update.UpdateResponse updateInfo){
        this.fragment = fragment;
        this.dialog = dialog;
        this.updateInfo = updateInfo;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        com.umeng.update.UmengUpdateAgent.startDownload(fragment.getActivity(), updateInfo);
    }
}
