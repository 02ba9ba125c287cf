/*
 * Parses the unread message count reply and hands the number to the caller as an Integer. An
 * accepted baseOutput code sends data, read with optInt so a missing or non-numeric value becomes
 * 0. A rejected code becomes onError with the server message or a fallback text.
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;

import org.json.JSONObject;

class UnreadCountCallback implements ResultCallback<String> {

    final VendorMessageServiceImpl api;
    final Callback listener;

    UnreadCountCallback(VendorMessageServiceImpl api, Callback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override public void onError(int errorCode, String desc) {
        listener.onError(errorCode, desc);
    }

    @Override public void onSuccess(String html) {
        try {

            JSONObject jo = new JSONObject(html);
            JSONObject baseOutput = jo.getJSONObject("baseOutput");
            int code = baseOutput.getInt("code");
            String msg = baseOutput.optString("message");

            if (api.isSuccess(code)) {
                int data = jo.optInt("data");
                listener.onSuccess(data);
            } else {
                listener.onError(code, TextUtils.isEmpty(msg) ? "服务失败" : msg);
            }

        } catch (Exception e) {
            AppLog.error("biz","parse order state list error.", e);
            // A parse failure is reported as a count of 0 rather than an error, so the caller
            // cannot tell it apart from having no unread messages.
            listener.onSuccess(0);
        }
    }

}
