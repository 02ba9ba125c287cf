/*
 * Handles taps on the image grid of AddMcActivity, reading and changing that activity's fields
 * directly. A tap on the placeholder item opens the image dialog if there is one. A tap on an
 * image whose path has a non-empty entry in failedUrls drops that entry, pushes the reduced
 * failures to the adapter and asks the upload manager to send the path again. It then hides the
 * failure label on the grid cell whose image tag equals that path.
 */
package com.lanlatra.business.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.util.AppLog;

class AddMcItemClickListener implements AdapterView.OnItemClickListener {
    final AddMcActivity activity;

    AddMcItemClickListener(AddMcActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if ("add_image_path_sample".equals(activity.imageAdapter.getItem(position)) && activity.imageDialog != null) {
            activity.imageDialog.show();
        }
        // The placeholder item also reaches this cast. It goes on to the failure check like any
        // other path.
        String path = (String) activity.imageAdapter.getItem(position);
        // Tapping a failed image retries its upload and hides the failure label
        if (!TextUtils.isEmpty(activity.failedUrls.get(path))) {
            activity.failedUrls.remove(path);
            activity.imageAdapter.setSelectedPaths(activity.failedUrls);
            activity.uploadManager.uploadIfNeeded(path, activity.uploadedUrls);
            // Each grid cell stores its path as a tag on R.id.image under the key R.id.image. That
            // tag is how the cell for this path is found.
            int count = activity.gridImages.getCount();
            for (int idx = 0; idx < count; ++idx) {
                View v = activity.gridImages.getChildAt(idx);
                String img = (String) v.findViewById(R.id.image).getTag(R.id.image);
                if (path.equals(img)) {
                    TextView textView = (TextView)v.findViewById(R.id.selected_text);
                    AppLog.verbose("biz", "onSuccessUpload setVisibility" + Thread.currentThread().getId());
                    textView.setVisibility(View.GONE);
                    // Only the first cell whose tag matches is updated.
                    return;
                }
            }

        }

    }

}
