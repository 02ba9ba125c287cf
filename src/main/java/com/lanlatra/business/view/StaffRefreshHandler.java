/*
 * Pull-to-refresh handler for StaffFragment: it requests the first page again and leaves the
 * header open until StaffFragment.completeRefresh closes it.
 */
package com.lanlatra.business.view;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class StaffRefreshHandler implements PtrHandler {

    final StaffFragment fragment;
    StaffRefreshHandler(StaffFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

        fragment.presenter.loadFirstPage(fragment.getActivity());
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Checks the list itself, so pulling starts a refresh only while the list is at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }
}
