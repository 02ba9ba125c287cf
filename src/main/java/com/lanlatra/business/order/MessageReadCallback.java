package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;

/**
 * Reply to marking a message read. Nothing is shown for it.
 */
class MessageReadCallback implements Callback<String> {
    final PagedListPresenter presenter;

    MessageReadCallback(PagedListPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(int code, String message) {
        presenter.handleErrorCode(presenter.context, code);
    }

    @Override
    public void onSuccess(String result) {

    }
}
