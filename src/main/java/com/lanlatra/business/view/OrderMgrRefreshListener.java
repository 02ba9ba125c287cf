package com.lanlatra.business.view;

import android.view.View;

class OrderMgrRefreshListener implements in.srain.cube.views.ptr.j{

    final OrderMgrFragment fragment;

    OrderMgrRefreshListener(OrderMgrFragment a){
        fragment = a;
    }

    @Override
    public void a(in.srain.cube.views.ptr.e frame) {
        // Refreshes for the fragment's personId. The layout call follows directly in the same
        // callback.
        fragment.presenter.refresh(fragment.getActivity(), fragment.personId);
        fragment.refreshLayout.c();
    }

    /**
     * Tests the fragment's listView, not the content view passed in.
     */
    @Override
    public boolean a(in.srain.cube.views.ptr.e frame, View content, View header) {
        return in.srain.cube.views.ptr.d.b(frame, fragment.listView, header);
    }
}
