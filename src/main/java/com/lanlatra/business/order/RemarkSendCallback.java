package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;

/**
 * The loading view shows while the remark is sent; a true reply closes the page with success.
 */
class RemarkSendCallback implements Callback<Boolean> {
    final MessageSendPresenter presenter;

    RemarkSendCallback(MessageSendPresenter presenter) {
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
    public void onSuccess(Boolean result) {
        presenter.view.onEnd();
        if (result != null && result) {
            presenter.view.finishWithSuccess();
        }
    }
}
