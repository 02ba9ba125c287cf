/*
 * Stand-in for the Tencent XG push SDK's XGPushManager: registration reaches no push server; it
 * makes a device token on this machine and hands it to the callback on the main thread.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {

    static String token;

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        synchronized (XGPushManager.class) {
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
            }
        }
        final String deviceToken = token;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken, 0);
            }
        });
    }
}
