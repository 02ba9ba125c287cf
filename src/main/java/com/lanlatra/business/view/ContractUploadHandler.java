/*
 * Runs on the Looper of the thread that created it and turns upload messages into presenter calls
 * and row updates on the contract screen's two image grids. msg.what picks the action: 100 starts
 * uploads, 101 reports one success and 102 one failure. msg.arg1 picks the grid, 1 for the first
 * and 2 for the second, and msg.obj carries either a list of paths or a single path. Rows are
 * found by comparing the path stored in each child's image view tag under R.id.image, so only rows
 * currently attached as children are updated.
 */
package com.lanlatra.business.view;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.util.AppLog;

import java.util.List;

class ContractUploadHandler extends Handler {
    final ContractActivity activity;

    ContractUploadHandler(ContractActivity contractActivity) {
        activity = contractActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        int action = msg.what;
        // arg1 chooses the grid for cases 100 and 101; case 102 ignores it.
        int type = msg.arg1;
        switch (action) {
            // start uploading the picked images of grid 1 or 2
            case 100:
                if (type == 1) {
                    // The unchecked cast requires msg.obj to be a List<String> of local paths; any
                    // type other than 1 or 2 skips the upload.
                    activity.presenter.uploadPictures((List<String>) msg.obj, activity.firstPathMap,type);
                } else if (type == 2) {
                    activity.presenter.uploadPictures((List<String>) msg.obj, activity.secondPathMap,type);
                }
                break;

            // an image was uploaded
            case 101:

                // Rows are matched by the path stored in the image view's tag under
                // R.id.image.
                String successPath = (String) msg.obj;
                if (type == 1) {
                    // getChildCount covers only attached rows, so a row that is not currently a
                    // child is not updated here.
                    for (int i = 0, count = activity.firstGrid.getChildCount();
                         i < count; i++) {
                        View itemView = activity.firstGrid.getChildAt(i);
                        View imageView = itemView
                                .findViewById(R.id.image);
                        // The tag must hold the row's path as a String, or the cast fails.
                        String path = (String) imageView.getTag(R.id.image);
                        if (successPath.equals(path)) {
                            TextView tipView = (TextView) itemView
                                    .findViewById(R.id.status_text);
                            AppLog.verbose("biz", "onSuccessUpload setVisibility" +
                                    "" + Thread.currentThread().getId());
                            tipView.setVisibility(View.GONE);
                            // A non-empty uploadedPathMap entry for this path is consumed once the
                            // upload succeeds, and that row's selected_text tip is hidden with it.
                            if (!TextUtils.isEmpty(activity.uploadedPathMap.get
                                    (successPath))) {
                                activity.uploadedPathMap.remove(successPath);
                                TextView repeatTipView = (TextView) itemView
                                        .findViewById(R.id.selected_text);
                                repeatTipView.setVisibility(View.GONE);
                            }
                            break;
                        }
                    }
                } else if (type == 2) {
                    for (int i = 0, count = activity.secondGrid.getChildCount();
                         i < count; i++) {
                        View itemView = activity.secondGrid.getChildAt(i);
                        View imageView = itemView
                                .findViewById(R.id.image);
                        String path = (String) imageView.getTag(R.id.image);
                        if (successPath.equals(path)) {
                            TextView tipView = (TextView) itemView
                                    .findViewById(R.id.status_text);
                            AppLog.verbose("biz", "onSuccessUpload setVisibility" +
                                    "" + Thread.currentThread().getId());
                            // Same handling as grid 1, except the status tip is hidden after the
                            // uploadedPathMap check instead of before it.
                            if (!TextUtils.isEmpty(activity.uploadedPathMap.get
                                    (successPath))) {
                                activity.uploadedPathMap.remove(successPath);
                                TextView repeatTipView = (TextView) itemView
                                        .findViewById(R.id.selected_text);
                                repeatTipView.setVisibility(View.GONE);
                            }
                            tipView.setVisibility(View.GONE);
                            break;
                        }
                    }
                }

                break;

            // an image upload failed
            case 102:
                // Failure messages search the second grid first, and a match there returns at
                // once, so the first grid is checked only when no second-grid row carries the
                // path.
                String failedPath = (String) msg.obj;
                for (int i = 0, count = activity.secondGrid.getChildCount(); i < count; i++) {
                    View itemView = activity.secondGrid.getChildAt(i);
                    View imageView = itemView
                            .findViewById(R.id.image);
                    String path = (String) imageView.getTag(R.id.image);
                    if (failedPath.equals(path)) {
                        TextView reTipView = (TextView) itemView
                                .findViewById(R.id.selected_text);
                        AppLog.verbose("biz", "onSuccessUpload setVisibility" + Thread.currentThread().getId());
                        reTipView.setVisibility(View.VISIBLE);
                        return;
                    }
                }

                // Reached only when no second-grid child holds the failed path; a match here shows
                // that row's selected_text tip.
                for (int i = 0, count = activity.firstGrid.getChildCount(); i < count; i++) {
                    View itemView = activity.firstGrid.getChildAt(i);
                    View imageView = itemView
                            .findViewById(R.id.image);
                    String path = (String) imageView.getTag(R.id.image);
                    if (failedPath.equals(path)) {
                        TextView reTipView = (TextView) itemView
                                .findViewById(R.id.selected_text);
                        AppLog.verbose("biz", "onSuccessUpload setVisibility" + Thread.currentThread().getId());
                        reTipView.setVisibility(View.VISIBLE);
                        break;
                    }
                }

                break;

        }
    }
}
