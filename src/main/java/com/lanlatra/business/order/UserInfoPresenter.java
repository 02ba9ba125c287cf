package com.lanlatra.business.order;

import com.lanlatra.business.app.BizApplication;
import com.lanlatra.business.view.ValueCallbackView;

/**
 * Pushes the application's isManager flag to the view; no request is made.
 */
public class UserInfoPresenter {

    public ValueCallbackView view;

    public UserInfoPresenter(ValueCallbackView view) {
        this.view = view;
    }

    public void loadUserInfo() {
        view.setValue(BizApplication.getInstance().isManager());
    }
}
