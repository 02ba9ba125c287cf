package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.FileInfo;

/**
 * Login counts as successful only when FileInfo is non-null. A null result shows the fixed
 * login-failed message unless an error came first; an error shows the server text.
 */
class LoginCallback implements Callback<FileInfo> {

    final LoginPresenter presenter;
    /** A rejected login reports onError and then onSuccess(null). */
    boolean rejected;

    LoginCallback(LoginPresenter p) {
        this.presenter = p;
    }

    @Override
    public void onComplete() {
        presenter.view.hideLoading();
    }

    @Override
    public void onError(int errorCode, String errorInfo) {
        rejected = true;
        presenter.view.hideLoading();
        presenter.view.showMessage(errorInfo);
    }

    @Override
    public void onSuccess(FileInfo fileInfo) {
        presenter.view.hideLoading();
        if (null != fileInfo) {
            presenter.view.openMainView();
        } else if (!rejected) {
            presenter.view.showMessage("登录失败,请确认账号及密码是否正确？");
        }
    }
}
