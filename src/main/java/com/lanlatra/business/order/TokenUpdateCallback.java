package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.util.PrefsManager;

class TokenUpdateCallback implements Callback<Boolean> {

    final AccountPresenter presenter;
    final String key;

    TokenUpdateCallback(AccountPresenter presenter, String key) {
        this.presenter = presenter;
        this.key = key;
    }

    @Override
    public void onComplete() {

    }

    /**
     * Records false, then retries the same key at once with a new request and callback, at most
     * three times for this presenter.
     */
    @Override
    public void onError(int errorCode, String errorInfo) {
        PrefsManager.getInstance().put("key_mc_is_upxg_token", false);
        if (presenter.tokenRetries++ < 3) {
            presenter.updateToken(key);
        }
    }

    /**
     * The stored flag mirrors the returned value.
     */
    @Override
    public void onSuccess(Boolean aBoolean) {
        if (aBoolean) {
            PrefsManager.getInstance().put("key_mc_is_upxg_token", true);
        } else {
            PrefsManager.getInstance().put("key_mc_is_upxg_token", false);
        }
    }
}
