package com.lanlatra.business.view;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh of the material detail. It reloads the material and allows a pull only when the
 * main list is scrolled to its top.
 */
class JZOrderDetailPtrHandler implements PtrHandler {
    final JZOrderDetailActivity activity;

    JZOrderDetailPtrHandler(JZOrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.presenter.loadOrder(activity.orderId, false);
        activity.refreshLayout.refreshComplete();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.mainListView, header);
    }
}
