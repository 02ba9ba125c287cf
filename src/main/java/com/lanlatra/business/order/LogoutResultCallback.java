/*
 * Relays the server's logout reply to LogoutPresenter's StatusView: onComplete shows loading, and
 * onError and onSuccess both call onEnd before deciding what to show.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;

/**
 * true returns to the login screen; false or an error only ends loading with a message.
 */
class LogoutResultCallback implements Callback<Boolean> {
    final LogoutPresenter presenter;

    LogoutResultCallback(LogoutPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.view.showLoading();
    }

    @Override
    public void onError(int code, String message) {
        presenter.view.onEnd();
        // The toast appears only when handleErrorCode, given the presenter's context, returns
        // false for the code.
        if (!presenter.handleErrorCode(presenter.context, code))
            presenter.view.showToast(message);
    }

    @Override
    public void onSuccess(Boolean result) {
        presenter.view.onEnd();
        if (result) {
            presenter.view.logout();
        } else {
            presenter.view.showToast("退出登录失败");
        }
    }
}
