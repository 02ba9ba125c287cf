/*
 * Drives the home view: it sets up tabs from the app's manager flag, asks for a count that sets
 * the badge, and sends a push token. Failures of the token request are retried through the shared
 * tokenRetries counter. Each request gets a new callback holding this presenter, which the
 * callback uses to reach the view.
 */
package com.lanlatra.business.order;

import android.app.Activity;
import android.content.Context;

import com.lanlatra.business.app.BizApplication;
import com.lanlatra.business.data.CountApi;
import com.lanlatra.business.data.CountApiImpl;
import com.lanlatra.business.data.DataMarker;
import com.lanlatra.business.data.DefaultDataMarker;
import com.lanlatra.business.data.UserApi;
import com.lanlatra.business.data.UserApiImpl;
import com.lanlatra.business.view.HomeView;

public class AccountPresenter {
    HomeView view;
    private DataMarker userRepository;
    private CountApi configRepository;
    private UserApi tokenRepository;
    private Context context;
    /**
     * Retries TokenUpdateCallback has made so far.
     */
    int tokenRetries;

    public AccountPresenter(HomeView view) {
        this.view = view;
        // context is set only when the view is an Activity; otherwise it stays null.
        if (view instanceof Activity) {
            this.context = (Context) view;
        }
        this.userRepository = new DefaultDataMarker();
        this.configRepository = new CountApiImpl();
        this.tokenRepository = new UserApiImpl();
    }

    public void attachActivity(Activity activity) {
    }

    public void loadUser() {
        // isManager decides which tabs the view builds.
        view.setupTabs(BizApplication.getInstance().isManager());
    }

    /**
     * On error, TokenUpdateCallback calls this again with the same key, up to three times.
     */
    public void updateToken(String key) {
        tokenRepository.updatePushToken(key, new TokenUpdateCallback(this, key));
    }

    public void loadConfig() {
        configRepository.fetchCount(new ConfigCallback(this));
    }
}
