/*
 * Relays the password-change reply to ChangePasswordPresenter's view: onComplete calls
 * buildHourList, and onError and onSuccess both call onEnd before deciding what to show.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;

/**
 * true closes the page after a success message; false or an error only ends loading with a message.
 */
class ChangePasswordCallback implements Callback<Boolean> {
    final ChangePasswordPresenter presenter;

    ChangePasswordCallback(ChangePasswordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.view.buildHourList();
    }

    @Override
    public void onError(int code, String message) {
        presenter.view.onEnd();
        // The message toast appears only when handleErrorCode, given the presenter's context,
        // returns false for the code.
        if (!presenter.handleErrorCode(presenter.context, code))
            presenter.view.showToast(message);
    }

    @Override
    public void onSuccess(Boolean result) {
        presenter.view.onEnd();
        if (result) {
            presenter.view.showToast("密码修改成功");
            presenter.view.closePage();
        } else {
            presenter.view.showToast("密码修改失败");
        }
    }
}
