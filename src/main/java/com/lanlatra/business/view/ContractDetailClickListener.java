/*
 * On each click, reloads the contract for the detail screen's current order through that screen's
 * presenter.
 */
package com.lanlatra.business.view;

import android.view.View;

class ContractDetailClickListener implements View.OnClickListener {

    final ContractDetailActivity activity;

    ContractDetailClickListener(ContractDetailActivity deliveryActivity) {
        this.activity = deliveryActivity;
    }

    @Override
    public void onClick(View v) {
        activity.presenter.loadContract(activity.orderId);
    }
}
