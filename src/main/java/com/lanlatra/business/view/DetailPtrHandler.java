package com.lanlatra.business.view;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh of the order detail. It reloads the order and allows a pull only when the detail
 * list is scrolled to its top.
 */
class DetailPtrHandler implements PtrHandler {
    final DetailActivity activity;

    DetailPtrHandler(DetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.presenter.loadDelivery(activity.orderId, false);
        activity.refreshLayout.refreshComplete();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.listView, header);
    }
}
