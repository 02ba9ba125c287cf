package com.lanlatra.business.order;

import android.content.Context;

import com.lanlatra.business.base.SessionHandler;
import com.lanlatra.business.data.UserApi;
import com.lanlatra.business.data.UserApiImpl;
import com.lanlatra.business.view.StatusView;

/**
 * Logs out on the server; onComplete is the logout action of the personal center.
 */
public class LogoutPresenter extends SessionHandler implements OnCompleteListener {
    Context context;
    StatusView view;
    private UserApi model;

    public LogoutPresenter(Context context, StatusView view) {
        this.context = context;
        this.view = view;
        model = new UserApiImpl();
    }

    @Override
    public void onComplete() {
        model.logout(new LogoutResultCallback(this));
    }
}
