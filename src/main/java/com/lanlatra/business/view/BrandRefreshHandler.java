/*
 * Pull-to-refresh handler for the brand list: a pull is allowed only while the list can be pulled
 * down, and a started refresh loads nothing.
 */
package com.lanlatra.business.view;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class BrandRefreshHandler implements PtrHandler {
    final BrandActivity activity;

    BrandRefreshHandler(BrandActivity brandActivity) {
        activity = brandActivity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrame) {
        // Completes at once, so the header closes straight after it opens.
        activity.ptrFrame.refreshComplete();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, activity.brandList, header);
    }
}
