/*
 * Handles the reply to LoginPresenter.register. A non-null FileInfo closes the login view. A null
 * result or an error only hides the loading indicator and leaves the user on the form with no
 * message.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.FileInfo;

class RegisterCallback implements Callback<FileInfo> {

    final LoginPresenter presenter;

    RegisterCallback(LoginPresenter p) {
        this.presenter = p;
    }

    @Override
    public void onComplete() {
        presenter.view.hideLoading();
    }

    @Override
    public void onError(int errorCode, String errorInfo) {
        presenter.view.hideLoading();
    }

    @Override
    public void onSuccess(FileInfo fileInfo) {
        if (null != fileInfo) {
            presenter.view.closeView();
        } else {
            presenter.view.hideLoading();
        }
    }
}
