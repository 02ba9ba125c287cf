package com.lanlatra.business.view;

import android.app.AlertDialog;
import android.view.View;

/**
 * No re-measure is needed: the order skips to the contract step, and the dialog closes.
 */
class DetailHideClickListener implements View.OnClickListener {
    final DetailActivity activity;
    final AlertDialog dialog;

    DetailHideClickListener(DetailActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.requestSupplement();
        dialog.dismiss();
    }
}
