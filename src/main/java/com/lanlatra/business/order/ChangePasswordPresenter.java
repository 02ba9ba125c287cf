package com.lanlatra.business.order;

import android.content.Context;

import com.lanlatra.business.base.SessionHandler;
import com.lanlatra.business.data.UserApi;
import com.lanlatra.business.data.UserApiImpl;
import com.lanlatra.business.view.ResultView;

/**
 * Sends a password change. The view is only used from the callback, never in the constructor.
 */
public class ChangePasswordPresenter extends SessionHandler {
    Context context;
    ResultView view;
    private UserApi model;

    public ChangePasswordPresenter(Context context, ResultView view) {
        this.context = context;
        this.view = view;
        model = new UserApiImpl();
    }

    public void changePassword(String oldPassword, String newPassword) {
        model.changePassword(oldPassword, newPassword, new ChangePasswordCallback(this));
    }
}
