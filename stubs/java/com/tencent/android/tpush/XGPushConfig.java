/*
 * Stand-in for the Tencent XG push SDK's XGPushConfig: the token made by the registration
 * stand-in, or null before one was made.
 */
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushConfig {

    public static String getToken(Context context) {
        return XGPushManager.token;
    }
}
