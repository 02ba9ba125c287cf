/*
 * Pull-to-refresh handler for SubOrderListActivity: a pull asks the presenter to refresh orders
 * for tagPersonId and tagId, and pulling is allowed only while the activity's list sits at its
 * top.
 */
package com.lanlatra.business.view;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class SubOrderRefreshListener implements PtrHandler {

    final SubOrderListActivity activity;

    SubOrderRefreshListener(SubOrderListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Unlike OrderMgrRefreshListener, this handler does not call refreshComplete itself.
        activity.orderPresenter.refresh(activity, activity.tagPersonId, activity.tagId);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }
}
