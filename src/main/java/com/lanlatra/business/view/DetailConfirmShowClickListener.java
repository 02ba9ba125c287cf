package com.lanlatra.business.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * Continues with the step at index (a re-measure is needed) and closes the dialog.
 */
class DetailConfirmShowClickListener implements View.OnClickListener {
    final DetailActivity activity;
    final int index;
    final AlertDialog dialog;

    DetailConfirmShowClickListener(DetailActivity activity, int index, AlertDialog dialog) {
        this.activity = activity;
        this.index = index;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.changeOrderState(index, "");
        dialog.dismiss();
    }
}
