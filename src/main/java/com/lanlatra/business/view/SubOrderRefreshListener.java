package com.lanlatra.business.view;

import android.view.View;

class SubOrderRefreshListener implements in.srain.cube.views.ptr.j {

    final SubOrderListActivity activity;

    SubOrderRefreshListener(SubOrderListActivity a){
        activity = a;
    }

    /**
     * Pull-to-refresh calls refresh, while the reload button calls load.
     */
    @Override
    public void a(in.srain.cube.views.ptr.e frame) {
        activity.orderPresenter.refresh(activity, activity.tagPersonId, activity.tagId);
    }

    /**
     * Tests the activity's listView, not the content view passed in.
     */
    @Override
    public boolean a(in.srain.cube.views.ptr.e frame, View content, View header) {
        return in.srain.cube.views.ptr.d.b(frame, activity.listView, header);
    }
}
