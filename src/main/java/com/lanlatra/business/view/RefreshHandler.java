/*
 * Pull-to-refresh handler for McLibFragment: it asks the presenter to refresh and reload, then
 * closes the header at once rather than waiting for data.
 */
package com.lanlatra.business.view;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class RefreshHandler implements PtrHandler {
    final McLibFragment fragment;
    RefreshHandler(McLibFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.presenter.refresh();
        fragment.presenter.reload();
        fragment.refreshLayout.refreshComplete();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the list itself rather than the content argument, so a pull starts a refresh only
        // while the list is scrolled to its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.mcListView, header);
    }
}
