/*
 * Click handler that asks OrderMgrFragment's presenter to refresh the orders of the fragment's
 * personId.
 */
package com.lanlatra.business.view;

import android.view.View;

class OrderMgrReloadClickListener implements View.OnClickListener {

    final OrderMgrFragment fragment;

    OrderMgrReloadClickListener(OrderMgrFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.refresh(fragment.getActivity(), fragment.personId);
    }
}
