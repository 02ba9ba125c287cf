/*
 * Retry handler for the empty view in OrderListFragment. It reloads the current page, with the
 * refresh flag set only on page 0. For example, after load-more has reached page 2, a retry
 * requests page 2 with the flag false.
 */
package com.lanlatra.business.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final OrderListFragment fragment;

    RetryClickListener(OrderListFragment orderListFragment) {
        fragment = orderListFragment;
    }

    @Override
    public void onClick(View view) {
        boolean isRefreshing = fragment.pageIndex == 0;
        fragment.orderLoader.loadData(fragment.getActivity(), fragment.pageIndex, isRefreshing);
    }
}
