/*
 * Handles the reply to LoginPresenter.getAccountInfo. Completion hides the login view's loading
 * indicator; the result and any error are ignored.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.EmptyResult;

class AccountCallback implements Callback<EmptyResult> {

    final LoginPresenter presenter;

    AccountCallback(LoginPresenter p) {
        this.presenter = p;
    }

    @Override
    public void onComplete() {
        presenter.view.hideLoading();
    }

    @Override
    public void onError(int errorCode, String errorInfo) {
    }

    @Override
    public void onSuccess(EmptyResult result) {
    }
}
