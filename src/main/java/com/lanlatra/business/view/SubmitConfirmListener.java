package com.lanlatra.business.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

/**
 * Confirms the add-item submit: sends the form with the uploaded pictures' URLs, in grid order and
 * joined by commas, then closes the dialog.
 */
class SubmitConfirmListener implements View.OnClickListener {
    final AddMcActivity activity;
    final Dialog dialog;

    SubmitConfirmListener(AddMcActivity addMcActivity, Dialog submitDialog) {
        activity = addMcActivity;
        dialog = submitDialog;
    }

    @Override
    public void onClick(View v) {
        StringBuilder picUrls = new StringBuilder();
        for (Object path : activity.imageAdapter.getPaths()) {
            String url = activity.uploadedUrls.get(path);
            // The add tile has no entry, so it is left out.
            if (!TextUtils.isEmpty(url)) {
                picUrls.append(url).append(",");
            }
        }
        activity.uploadManager.uploadFile(picUrls.toString());
        dialog.dismiss();
    }
}
