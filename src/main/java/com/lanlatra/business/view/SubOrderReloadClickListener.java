/*
 * Click handler that calls the presenter's load, not refresh, for the activity's tagPersonId and
 * tagId.
 */
package com.lanlatra.business.view;

import android.view.View;

class SubOrderReloadClickListener implements View.OnClickListener {

    final SubOrderListActivity activity;

    SubOrderReloadClickListener(SubOrderListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.orderPresenter.load(activity, activity.tagPersonId, activity.tagId);
    }
}
