/*
 * Returns the device's Settings.Secure.ANDROID_ID string, read through the given context's content
 * resolver.
 */
package com.lanlatra.business.util;

import android.content.Context;
import android.provider.Settings;

public class DeviceUtils {

    public static final String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
