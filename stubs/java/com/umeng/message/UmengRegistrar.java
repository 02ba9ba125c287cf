/*
 * Stand-in for the Umeng push SDK's UmengRegistrar: it returns the registration id that the
 * PushAgent stand-in made when it was enabled, or "" before that.
 */
package com.umeng.message;

import android.content.Context;

public class UmengRegistrar {

    public static String getRegistrationId(Context context) {
        return PushAgent.registrationId;
    }
}
