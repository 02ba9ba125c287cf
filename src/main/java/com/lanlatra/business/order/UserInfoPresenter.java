/*
 * Sets up the home view's tabs from the app's manager flag, the same step
 * AccountPresenter.loadUser takes.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.app.BizApplication;
import com.lanlatra.business.view.HomeView;

public class UserInfoPresenter {

    public HomeView view;

    public UserInfoPresenter(HomeView view) {
        this.view = view;
    }

    public void loadUserInfo() {
        view.setupTabs(BizApplication.getInstance().isManager());
    }
}
