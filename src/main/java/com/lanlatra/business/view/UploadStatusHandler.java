/*
 * Receives upload messages for the add screen and updates that screen on the thread whose looper
 * the handler was created on. Message 100 starts uploading a list of pictures, recording them into
 * the screen's uploadedUrls. Message 101 marks one URL as done: it hides that URL's progress text
 * and any retry mark, and may enable submit. Message 102 marks one URL as failed by showing its
 * retry mark. Messages 101 and 102 both find the grid cell whose image tag equals the URL in
 * msg.obj.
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

class UploadStatusHandler extends Handler {

    final AddMcActivity activity;

    UploadStatusHandler(AddMcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        String url;

        switch (msg.what) {
            case 100:
                // msg.obj must be a List of pictures, and the upload manager collects its results
                // into uploadedUrls.
                activity.uploadManager.uploadPictures((List) msg.obj, activity.uploadedUrls);
                break;
            case 101:
                url = (String)msg.obj;
                int imageSize = activity.uploadedUrls.size();
                // Submit is enabled only when 3 to 5 URLs are recorded and checkUploadComplete
                // agrees. With 2 or 6 URLs, hasImages and the submit state are left as they were.
                if (imageSize > 2 && imageSize < 6 && activity.checkUploadComplete()) {
                    activity.hasImages = true;
                    activity.updateSubmitState();
                }
                // A grid cell is matched to an upload by the URL stored as the R.id.image tag on
                // its image view.
                int childCount = activity.gridImages.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    View view = activity.gridImages.getChildAt(i);
                    String tag = (String)view.findViewById(R.id.image).getTag(R.id.image);
                    if (url.equals(tag)) {
                        TextView prog = (TextView) view.findViewById(R.id.status_text);
                        // A URL that failed before has a non-empty entry in failedUrls. Success
                        // removes that entry and hides the retry mark that message 102 showed.
                        if (!TextUtils.isEmpty((CharSequence) activity.failedUrls.get(url))) {
                            activity.failedUrls.remove(url);
                            TextView retryText = ((TextView) view.findViewById(R.id.selected_text));
                            retryText.setVisibility(View.GONE);
                        }
                        AppLog.verbose("biz", "onSuccessUpload setVisibility" + Thread.currentThread().getId());
                        prog.setVisibility(View.GONE);
                        // The loop stops at the first matching cell, so a URL shown in two cells
                        // updates only the first.
                        break;
                    }
                }
                break;

            // This case only shows the retry mark and does not change failedUrls.
            case 102:
                url = (String)msg.obj;

                childCount = activity.gridImages.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    View view = activity.gridImages.getChildAt(i);
                    String tag = (String)view.findViewById(R.id.image).getTag(R.id.image);
                    if (url.equals(tag)) {
                        TextView retryText = ((TextView) view.findViewById(R.id.selected_text));
                        AppLog.verbose("biz", "onSuccessUpload setVisibility" + Thread.currentThread().getId());
                        retryText.setVisibility(View.VISIBLE);
                        break;
                    }
                }
        }
    }
}
