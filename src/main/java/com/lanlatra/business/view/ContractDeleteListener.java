/*
 * Deletes one image from one of the contract screen's two image grids once the user confirms a
 * dialog. Type 1 selects the first grid's adapter, path map and path list, type 2 the second's,
 * and any other type does nothing. For the chosen grid it removes the entry at position from the
 * adapter and the path from the map and the list. It then puts the add-image marker back at the
 * front if it is missing, redraws, and asks the presenter to delete the uploaded object only when
 * the path had a key.
 */
package com.lanlatra.business.view;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.lanlatra.business.util.AppLog;

class ContractDeleteListener implements DialogInterface.OnClickListener {
    final ContractActivity activity;
    final int type;
    final int position;

    ContractDeleteListener(ContractActivity contractActivity, int type, int position) {
        activity = contractActivity;
        this.type = type;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String currentPath;
        String objKey;
        if (type == 1) {
            // Path and key are read before anything is removed, because after the removal position
            // refers to a different entry.
            currentPath = (String) activity.firstAdapter.getItem(position);
            objKey = activity.firstPathMap.get(currentPath);
            activity.firstAdapter.getPaths().remove(position);
            activity.firstPathMap.remove(currentPath);
            activity.firstPaths.remove(currentPath);
            activity.firstAdapter.setUploadedKeys(activity.firstPathMap);
            // If the marker is absent, it goes back in at index 0, so the grid again shows the add
            // entry.
            if (!activity.firstAdapter.getPaths().contains("add_image_path_sample")) {
                activity.firstAdapter.getPaths().add(0,
                        "add_image_path_sample");
            }
            activity.firstAdapter.notifyDataSetChanged();
            AppLog.verbose("biz", "showDeleteItemDialog " +
                    "objKey " + objKey + ", path " + currentPath);
            // An empty or missing key means there is no remote object to delete; the local removal
            // above still stands.
            if (TextUtils.isEmpty(objKey)) {
                return;
            }
            activity.presenter.deleteImage(objKey);
        } else if (type == 2) {
            currentPath = (String) activity.secondAdapter.getItem(position);
            objKey = activity.secondPathMap.get(currentPath);

            activity.secondAdapter.getPaths().remove(position);
            activity.secondPathMap.remove(currentPath);
            activity.secondPaths.remove(currentPath);
            activity.secondAdapter.setUploadedKeys(activity.secondPathMap);
            // Same marker rule as the first grid: reinsert at index 0 only when it is absent, so
            // it never appears twice.
            if (!activity.secondAdapter.getPaths().contains("add_image_path_sample")) {
                activity.secondAdapter.getPaths().add(0,
                        "add_image_path_sample");
            }
            activity.secondAdapter.notifyDataSetChanged();
            AppLog.verbose("biz", "showDeleteItemDialog " +
                    "objKey " + objKey + ", path " + currentPath);
            if (TextUtils.isEmpty(objKey)) {
                return;
            }
            activity.presenter.deleteImage(objKey);
        }

    }
}
