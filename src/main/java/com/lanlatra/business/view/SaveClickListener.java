/*
 * On click, passes imagePaths and the uploaded URL map to the upload manager's uploadList, then
 * finishes the AddMcActivity straight away.
 */
package com.lanlatra.business.view;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final AddMcActivity activity;

    SaveClickListener(AddMcActivity addMcActivity) {
        activity = addMcActivity;
    }

    @Override
    public void onClick(View v) {
        activity.uploadManager.uploadList(activity.imagePaths, activity.uploadedUrls);
        activity.finish();
    }
}
