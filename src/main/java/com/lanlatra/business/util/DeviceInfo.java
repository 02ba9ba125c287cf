package com.lanlatra.business.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.telephony.PhoneNumberUtils;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import com.lanlatra.business.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;
import java.util.Map;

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

    /**
     * An amount in hundredths as "￥12.34", the figures drawn at textSize sp.
     */
    public static CharSequence formatAmount(Context context, int cents, float textSize) {
        String figures = String.format(Locale.US, "%.2f", cents / 100f);
        SpannableString text = new SpannableString("￥" + figures);
        text.setSpan(new AbsoluteSizeSpan((int) textSize, true), 1, text.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * A message followed by its key point, the key point in red. Either may be null.
     */
    public static CharSequence buildLabel(String text, String keyPoint) {
        String head = text == null ? "" : text;
        String tail = keyPoint == null ? "" : keyPoint;
        SpannableString label = new SpannableString(head + tail);
        label.setSpan(new ForegroundColorSpan(Color.RED), head.length(),
                label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return label;
    }

    /**
     * The label of an order status code, e.g. 20 is "确认量尺时间"; "" for a code with no label.
     */
    public static String getStatusLabel(Context context, int orderStatusId) {
        int[] codes = context.getResources().getIntArray(R.array.order_status_codes);
        String[] labels = context.getResources().getStringArray(R.array.order_status_labels);
        for (int i = 0; i < codes.length; i++) {
            if (codes[i] == orderStatusId) {
                return labels[i];
            }
        }
        return "";
    }

    /**
     * A copy of the picture at localPath to upload, in the temporary directory, named after the
     * original so its type shows. The upload deletes it afterwards, never the picture itself. If
     * the copy fails, the returned file does not exist and the upload fails.
     */
    public static File prepareUploadFile(String localPath) {
        File source = new File(localPath);
        File copy = new File(System.getProperty("java.io.tmpdir"),
                "upload_" + System.nanoTime() + "_" + source.getName());
        try (InputStream in = new FileInputStream(source);
             OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            copy.delete();
        }
        return copy;
    }

    /**
     * Logs which picture was uploaded to which URL when the add-item form is submitted.
     */
    public static void reportUploadedUrls(Map<String, String> uploadedUrls) {
        for (Map.Entry<String, String> entry : uploadedUrls.entrySet()) {
            AppLog.verbose("biz", "uploaded " + entry.getKey() + " -> " + entry.getValue());
        }
    }
}
