/*
 * Callback for Tencent push registration. On success the returned data is cast to a String token
 * and passed to MainActivity's presenter via updateToken. Failures are ignored.
 */
package com.lanlatra.business.view;

import com.lanlatra.business.util.AppLog;
import com.tencent.android.tpush.XGIOperateCallback;

class PushRegisterCallback implements XGIOperateCallback {
    final MainActivity activity;

    PushRegisterCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(Object data, int errCode, String msg) {

    }

    @Override
    public void onSuccess(Object data, int flag) {
        AppLog.verbose("biz", "注册成功，设备token为：" + data);
        activity.mainPresenter.updateToken((String)data);
    }
}
