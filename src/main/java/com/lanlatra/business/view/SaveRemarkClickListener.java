/*
 * Click handler that stores the remark under "save_remark" in PrefsManager, then dismisses the
 * dialog and finishes PublishRemarkActivity.
 */
package com.lanlatra.business.view;

import android.app.AlertDialog;
import android.view.View;

import com.lanlatra.business.util.PrefsManager;

class SaveRemarkClickListener implements View.OnClickListener {
    final String remark;
    final AlertDialog dialog;

    final PublishRemarkActivity activity;

    SaveRemarkClickListener(PublishRemarkActivity activity, String remark, AlertDialog dialog){
        this.activity = activity;
        this.remark = remark;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // 保存到本地
        PrefsManager.getInstance().put("save_remark", (Object) remark);
        // Runs after the save, so the remark is already stored by the time the dialog and the
        // activity close.
        dialog.dismiss();
        activity.finish();
    }
}
