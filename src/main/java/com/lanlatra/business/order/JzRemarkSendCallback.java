package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;

/**
 * The loading view shows while the message is sent; any non-null reply closes the page with
 * success.
 */
class JzRemarkSendCallback implements Callback<String> {
    final MessageSendPresenter presenter;

    JzRemarkSendCallback(MessageSendPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.view.buildHourList();
    }

    @Override
    public void onError(int code, String message) {
        presenter.view.onEnd();
        if (!presenter.handleErrorCode(presenter.context, code)) {
            presenter.view.showMessage(message);
        }
    }

    @Override
    public void onSuccess(String result) {
        presenter.view.onEnd();
        if (result != null) {
            presenter.view.finishWithSuccess();
        }
    }
}
