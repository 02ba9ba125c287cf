package com.lanlatra.business.view;

class SubOrderLoadMoreListener implements in.srain.cube.views.loadmore.f {

    final SubOrderListActivity activity;

    SubOrderLoadMoreListener(SubOrderListActivity a){
        activity = a;
    }

    /**
     * Loads more for the activity's current tagPersonId and tagId.
     */
    @Override
    public void a(in.srain.cube.views.loadmore.a_2 frame) {
        activity.orderPresenter.loadMore(activity.tagPersonId, activity.tagId);
    }
}
