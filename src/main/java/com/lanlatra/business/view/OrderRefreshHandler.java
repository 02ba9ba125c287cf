package com.lanlatra.business.view;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull-to-refresh handler. It reloads from page 0 and allows a pull only when the order list is
 * scrolled to its top.
 */
class OrderRefreshHandler implements PtrHandler {
    final OrderListFragment outer;

    OrderRefreshHandler(OrderListFragment orderListFragment) {
        this.outer = orderListFragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting the page means the next load-more asks for page 1.
        outer.pageIndex = 0;
        outer.orderLoader.loadData(outer.getActivity(), outer.pageIndex, true);
        outer.refreshLayout.refreshComplete();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the order list itself rather than the content view passed in.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, outer.orderList, header);
    }
}
