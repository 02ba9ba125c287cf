/*
 * Handles taps on the contract screen's first image grid and always sets pickerMode to 1 first.
 * Tapping the add-image marker opens the photo dialog when one exists. Tapping a path that has a
 * non-empty entry in uploadedPathMap removes that entry and hands the map to the adapter as its
 * selection. It then asks the presenter to upload the picture if it is missing from firstPathMap,
 * with type 1, and hides the selected_text tip on the grid row whose image tag holds that path.
 */
package com.lanlatra.business.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.util.AppLog;

class ContractFirstListClickListener implements AdapterView.OnItemClickListener {
    final ContractActivity activity;

    ContractFirstListClickListener(ContractActivity contractActivity) {
        activity = contractActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.pickerMode = 1;
        if ("add_image_path_sample".equals(activity.firstAdapter.getItem(position)) && activity
                .photoDialog != null) {
            activity.photoDialog.show();
        }

        // The cast requires every adapter item to be a String path.
        String path = (String) activity.firstAdapter.getItem(position);

        if (!TextUtils.isEmpty(activity.uploadedPathMap.get(path))) {
            activity.uploadedPathMap.remove(path);
            activity.firstAdapter.setSelectedPaths(activity.uploadedPathMap);
            activity.presenter.uploadPictureIfMissing(path, activity.firstPathMap, 1);

            // Rows are scanned in child order, and the loop stops at the first one whose image tag
            // equals the tapped path.
            for (int i = 0, count = activity.firstGrid.getCount();
                 i < count; i++) {
                View itemView = activity.firstGrid.getChildAt(i);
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
