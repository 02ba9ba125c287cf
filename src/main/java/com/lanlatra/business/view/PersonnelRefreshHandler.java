/*
 * Pull-to-refresh handler for the personnel list: a pull is allowed only while the list can be
 * pulled down, and a started refresh asks the presenter to reload. The frame stays open until
 * refreshComplete runs, which the fragment's stopRefresh does.
 */
package com.lanlatra.business.view;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class PersonnelRefreshHandler implements PtrHandler {
    final PersonnelFragment fragment;

    PersonnelRefreshHandler(PersonnelFragment personnelFragment) {
        fragment = personnelFragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout ptrFrame) {
        fragment.presenter.refresh();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, fragment.listView, header);
    }
}
