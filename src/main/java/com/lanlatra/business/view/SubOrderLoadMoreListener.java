/*
 * Load-more handler for SubOrderListActivity: reaching the end of the list asks the activity's
 * presenter for more orders for its tagPersonId and tagId.
 */
package com.lanlatra.business.view;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;

class SubOrderLoadMoreListener implements LoadMoreHandler {

    final SubOrderListActivity activity;

    SubOrderLoadMoreListener(SubOrderListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreContainer frame) {
        activity.orderPresenter.loadMore(activity.tagPersonId, activity.tagId);
    }
}
