/*
 * Pull-to-refresh handler for OrderMgrFragment: a pull asks the presenter to refresh the orders of
 * the fragment's personId, and pulling is allowed only while the fragment's list sits at its top.
 */
package com.lanlatra.business.view;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class OrderMgrRefreshListener implements PtrHandler{

    final OrderMgrFragment fragment;

    OrderMgrRefreshListener(OrderMgrFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.presenter.refresh(fragment.getActivity(), fragment.personId);
        // Closes the refresh header as soon as refresh returns, without waiting for any result to
        // arrive.
        fragment.refreshLayout.refreshComplete();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }
}
