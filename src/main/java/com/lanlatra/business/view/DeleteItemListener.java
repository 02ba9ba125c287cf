/*
 * Removes one image from the AddMcActivity's image list after the user confirms. It drops the path
 * at position from the adapter, uploadedUrls, failedUrls and imagePaths, gives the updated maps
 * back to the adapter, appends the add-image marker if it is absent, and redraws. Only if the path
 * had a non-empty uploaded key does the upload manager then delete that remote file.
 */
package com.lanlatra.business.view;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.lanlatra.business.util.AppLog;

class DeleteItemListener implements DialogInterface.OnClickListener {
    final AddMcActivity activity;
    final int position;

    DeleteItemListener(AddMcActivity addMcActivity, int position) {
        this.activity = addMcActivity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String currentPath = (String) activity.imageAdapter.getItem(position);
        // The key is looked up before the path is removed from the maps, since afterwards it could
        // no longer be found.
        String objKey = activity.uploadedUrls.get(currentPath);
        activity.imageAdapter.getPaths().remove(position);
        activity.uploadedUrls.remove(currentPath);
        activity.failedUrls.remove(currentPath);
        activity.imagePaths.remove(currentPath);
        activity.imageAdapter.setUploadedKeys(activity.uploadedUrls);
        activity.imageAdapter.setSelectedPaths(activity.failedUrls);
        if (!activity.imageAdapter.getPaths().contains("add_image_path_sample")) {
            // Here the marker is appended at the end of the list, not inserted at the front.
            activity.imageAdapter.getPaths().add("add_image_path_sample");
        }
        activity.imageAdapter.notifyDataSetChanged();
        AppLog.verbose("biz", "showDeleteItemDialog " +
                "objKey " + objKey + ", path " + currentPath);
        if (TextUtils.isEmpty(objKey)) {
            return;
        }

        activity.uploadManager.deleteFile(objKey);
    }
}
