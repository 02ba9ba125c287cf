/*
 * Handles an UploadPresenter request whose success closes the view's activity and logs its tag id.
 * Completion shows loading, and an error hides it and toasts the message when handleErrorCode
 * leaves the code unhandled.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.util.AppLog;

class McViewCallback implements Callback<String> {
    final UploadPresenter presenter;

    McViewCallback(UploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.view.showLoading();
    }

    @Override
    public void onError(int code, String message) {
        presenter.view.hideLoading();
        if (!presenter.handleErrorCode(presenter.context, code))
            presenter.view.showToast(message);
        presenter.view.hideLoading();

    }

    @Override
    public void onSuccess(String s) {
        // Any success closes the view, whatever s holds.
        presenter.view.closeActivity();
        // The tag id is read after closeActivity has been called.
        AppLog.verbose("biz", "mcView====>" + presenter.view.getTagId());
    }

}
