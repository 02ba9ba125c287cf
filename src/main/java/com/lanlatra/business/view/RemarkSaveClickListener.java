/*
 * Saves the text of the scan-order screen's remark input to preferences under "key_remark", then
 * closes that screen. No activity result is set, so the remark travels only through preferences.
 */
package com.lanlatra.business.view;

import android.view.View;

import com.lanlatra.business.util.PrefsManager;

class RemarkSaveClickListener implements View.OnClickListener {

    final CreateScanOrderActivity activity;

    RemarkSaveClickListener(CreateScanOrderActivity activity) {
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        String remark = activity.remarkInput.getText().toString();
        PrefsManager.getInstance().put("key_remark", (Object) remark);
        activity.finish();
    }
}
