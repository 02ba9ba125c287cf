/*
 * Reloads the detail activity's material when the retry button is clicked, passing true to
 * loadOrder, whereas the pull-to-refresh path passes false.
 */
package com.lanlatra.business.view;

import android.view.View;

/**
 * The retry button: loads the material again.
 */
class JZOrderDetailRefreshClickListener implements View.OnClickListener {
    final JZOrderDetailActivity activity;

    JZOrderDetailRefreshClickListener(JZOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.loadOrder(activity.orderId, true);
    }
}
