/*
 * Runs the login screen: auto-login by stored token after one second, login and code-based
 * register through the user API, and an account info request. It also handles a three-tap gesture
 * that opens a host dialog and saves the dialog's two inputs as preferences. Each request gets a
 * fresh callback that reaches back into this presenter's view.
 */
package com.lanlatra.business.order;

import android.os.Handler;
import android.os.SystemClock;

import com.lanlatra.business.data.UserApi;
import com.lanlatra.business.data.UserApiImpl;
import com.lanlatra.business.util.PrefsManager;
import com.lanlatra.business.view.FormView;

public class LoginPresenter {

    /**
     * Holds the times of the last three checkDoubleClick calls, oldest first; 0 marks an empty
     * slot.
     */
    final long[] timestamps = new long[3];
    FormView view;
    private UserApi repository;
    private Handler handler;

    public LoginPresenter(FormView view) {
        this.view = view;
        this.repository = new UserApiImpl();
        // Handler() binds to the calling thread's looper, so the presenter must be built on a
        // thread that has one. AutoLoginTask then runs on that thread.
        this.handler = new Handler();
    }

    public void autoLogin() {
        String api_token = PrefsManager.getInstance().getString("api_token", "");
        view.showLoading();
        handler.postDelayed(new AutoLoginTask(this, api_token), 1000);
    }

    public void getAccountInfo(String token) {
        repository.requestVerifyCode(token, new AccountCallback(this));
    }

    public void login(String user, String password) {
        repository.login(user, password, new LoginCallback(this));
    }

    /**
     * Shifts the window left and appends now. Three calls within 500 ms open the input dialog and
     * zero the window, so the next opening needs three fresh calls.
     */
    public void checkDoubleClick() {
        System.arraycopy(timestamps, 1, timestamps, 0, timestamps.length - 1);
        timestamps[timestamps.length - 1] = SystemClock.uptimeMillis();
        // For example, taps at 1000, 1200 and 1400 ms give 1000 >= 900, so the dialog opens. A
        // first tap at 800 ms would not open it.
        if (timestamps[0] >= (SystemClock.uptimeMillis() - 500)) {
            timestamps[0] = timestamps[1] = timestamps[2] = 0;
            view.showInputDialog();
        }
    }

    public void register(String user, String password) {
        repository.loginByCode(user, password, new RegisterCallback(this));
    }

    public void saveHostInfo() {
        PrefsManager.getInstance().put("key_ip_adress", view.getDialogInputOne());
        PrefsManager.getInstance().put("key_ip_host", view.getDialogInputTwo());
    }
}
