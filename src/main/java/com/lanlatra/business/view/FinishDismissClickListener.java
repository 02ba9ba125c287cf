package com.lanlatra.business.view;

import android.support.v7.app.o;
import android.view.View;

/**
 * Finishes the activity first, then dismisses the dialog.
 */
class FinishDismissClickListener implements View.OnClickListener {

    final ContractChangeOrderActivity activity;
    final o dialog;

    FinishDismissClickListener(ContractChangeOrderActivity activity, o dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        dialog.dismiss();
    }
}
