/*
 * Runs after LoginPresenter.autoLogin's delay. A non-empty stored token opens the main view and
 * closes this one. An empty token stops loading, shows the banner and prefills the saved user name
 * with a blank password.
 */
package com.lanlatra.business.order;

import android.text.TextUtils;

import com.lanlatra.business.util.PrefsManager;

class AutoLoginTask implements Runnable {
    private final LoginPresenter presenter;
    private final String token;

    AutoLoginTask(LoginPresenter presenter, String token) {
        this.presenter = presenter;
        this.token = token;
    }

    @Override
    public void run() {
        if (!TextUtils.isEmpty(token)) {
            presenter.view.openMainView();
            presenter.view.closeView();
        } else {
            presenter.view.hideLoading();
            presenter.view.showBanner();
            String user = PrefsManager.getInstance().getString("api_user_name", "");
            presenter.view.fillLoginInfo(user, "");
        }
    }
}
