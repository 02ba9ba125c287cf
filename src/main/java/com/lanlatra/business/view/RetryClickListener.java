package com.lanlatra.business.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final OrderListFragment outer;

    RetryClickListener(OrderListFragment orderListFragment) {
        this.outer = orderListFragment;
    }

    @Override
    public void onClick(View view) {
        // Retries the page last requested. Page 0 reloads as a refresh, and later pages load as
        // appends.
        boolean isRefreshing = outer.pageIndex == 0;
        outer.orderLoader.loadData(outer.getActivity(), outer.pageIndex, isRefreshing);
    }
}
