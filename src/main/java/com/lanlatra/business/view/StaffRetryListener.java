/*
 * Retry button on StaffFragment's error view: it requests the first page again, as the initial
 * load does.
 */
package com.lanlatra.business.view;

import android.view.View;

class StaffRetryListener implements View.OnClickListener {
    final StaffFragment fragment;
    StaffRetryListener(StaffFragment fragment){
        this.fragment = fragment;
    }
    @Override
    public void onClick(View view) {
        fragment.presenter.loadFirstPage(fragment.getActivity());
    }
}
