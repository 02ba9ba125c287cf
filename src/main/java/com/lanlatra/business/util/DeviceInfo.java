package com.lanlatra.business.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device facts and the format checks that the screens make on what is typed in.
 */
public class DeviceInfo {

    /**
     * The device's id: its ANDROID_ID.
     */
    public static String getDeviceId(Context context) {
        return DeviceUtils.getAndroidId(context);
    }

    /**
     * The installed version code, or 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isMobile(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    /**
     * An account name: a letter, then 3 to 19 letters, digits or underscores.
     */
    public static boolean isUserName(String text) {
        return text != null && text.matches("[A-Za-z][A-Za-z0-9_]{3,19}");
    }

    /**
     * A password: 6 to 20 visible ASCII characters.
     */
    public static boolean isPassword(String text) {
        return text != null && text.matches("[\\x21-\\x7e]{6,20}");
    }

    public static boolean isJson(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /**
     * A number that can be dialled; null and empty are not.
     */
    public static boolean isPhoneNumber(String text) {
        return !TextUtils.isEmpty(text) && PhoneNumberUtils.isGlobalPhoneNumber(text);
    }
}
