/*
 * Receives the unread message count for a PagedListPresenter and hands it to that presenter's
 * view.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;

/**
 * Passes the unread message count to the view.
 */
class UnreadCallback implements Callback<Integer> {
    final PagedListPresenter presenter;

    UnreadCallback(PagedListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {

    }

    /**
     * A failed count is ignored, so the view is not told.
     */
    @Override
    public void onError(int code, String message) {

    }

    @Override
    public void onSuccess(Integer count) {
        presenter.view.postStaffSelected(count);
    }
}
