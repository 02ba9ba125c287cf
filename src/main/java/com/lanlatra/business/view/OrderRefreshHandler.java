/*
 * Pull-to-refresh callbacks for OrderListFragment. A refresh reloads page 0 with the refresh flag
 * set. A pull is allowed only when the order list itself can be pulled down.
 */
package com.lanlatra.business.view;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class OrderRefreshHandler implements PtrHandler {
    final OrderListFragment fragment;

    OrderRefreshHandler(OrderListFragment orderListFragment) {
        fragment = orderListFragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Resetting pageIndex makes later load-more requests start from page 1 again.
        fragment.pageIndex = 0;
        fragment.orderLoader.loadData(fragment.getActivity(), fragment.pageIndex, true);
        // The header is closed as soon as loadData returns, not when the data arrives.
        fragment.refreshLayout.refreshComplete();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The order list is checked instead of the content argument, so a pull starts only when
        // that list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.orderList, header);
    }
}
