/*
 * Receives the count requested by AccountPresenter.loadConfig and passes it straight to the view's
 * badge. Completion and errors leave the view unchanged.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;

class ConfigCallback implements Callback<Integer> {

    final AccountPresenter presenter;

    ConfigCallback(AccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(int errorCode, String errorInfo) {

    }

    @Override
    public void onSuccess(Integer integer) {
        presenter.view.setBadgeVisible(integer);
    }
}
