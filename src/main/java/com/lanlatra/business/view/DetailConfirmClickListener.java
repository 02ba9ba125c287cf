package com.lanlatra.business.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * Confirms the step at index: moves the order on from it and closes the dialog.
 */
class DetailConfirmClickListener implements View.OnClickListener {
    final DetailActivity activity;
    final int index;
    final AlertDialog dialog;

    DetailConfirmClickListener(DetailActivity activity, int index, AlertDialog dialog) {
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
