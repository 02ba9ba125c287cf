/*
 * Handles taps on the contract screen's second image grid and always sets pickerMode to 2 first.
 * Tapping the add-image marker shows the photo dialog when it exists. For a tapped path with a
 * non-empty uploadedPathMap entry, it drops that entry and passes the map to secondAdapter as its
 * selection. It then asks the presenter to upload the picture if it is missing from secondPathMap,
 * with type 2, and hides the selected_text tip of the matching row in secondGrid.
 */
package com.lanlatra.business.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.util.AppLog;

class ContractSecondListClickListener implements AdapterView.OnItemClickListener {
    final ContractActivity activity;

    ContractSecondListClickListener(ContractActivity contractActivity) {
        activity = contractActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.pickerMode = 2;
        if ("add_image_path_sample".equals(activity.secondAdapter.getItem(position)) && activity
                .photoDialog != null) {
            activity.photoDialog.show();
        }

        // The cast requires every adapter item to be a String path.
        String path = (String) activity.secondAdapter.getItem(position);

        if (!TextUtils.isEmpty(activity.uploadedPathMap.get(path))) {
            activity.uploadedPathMap.remove(path);
            activity.secondAdapter.setSelectedPaths(activity.uploadedPathMap);
            activity.presenter.uploadPictureIfMissing(path, activity.secondPathMap, 2);

            // Rows are taken in child order, and the first whose image tag equals the path is
            // updated, after which the loop stops.
            for (int i = 0, count = activity.secondAdapter.getCount();
                 i < count; i++) {
                View itemView = activity.secondGrid.getChildAt(i);
                View imageView = itemView
                        .findViewById(R.id.image);
                String successPath = (String) imageView.getTag(R.id.image);
                if (path.equals(successPath)) {
                    TextView tipView = (TextView) itemView
                            .findViewById(R.id.selected_text);
                    AppLog.verbose("biz", "onSuccessUpload setVisibility" +
                            "" + Thread.currentThread().getId());
                    tipView.setVisibility(View.GONE);
                    break;
                }
            }
        }
    }
}
