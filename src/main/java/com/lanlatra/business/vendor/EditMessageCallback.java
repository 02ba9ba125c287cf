/*
 * Handles the reply of the mark-message-read request. A baseOutput code accepted by api.isSuccess
 * forwards the data field as a string, and any other code becomes onError with the server message
 * or a fallback text. Transport errors pass through unchanged, and parse failures become onError
 * with code -1.
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;

import org.json.JSONObject;

class EditMessageCallback implements ResultCallback<String> {

    final VendorMessageServiceImpl api;
    final Callback listener;

    EditMessageCallback(VendorMessageServiceImpl api, Callback listener) {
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
            // getInt throws when code is missing or not numeric, which sends the reply to the
            // catch.
            int code = baseOutput.getInt("code");
            String msg = baseOutput.optString("message");

            if (api.isSuccess(code)) {
                // optString yields an empty string when data is absent.
                String data = jo.optString("data");
                listener.onSuccess(data);
            } else {
                listener.onError(code, TextUtils.isEmpty(msg) ? "服务失败" : msg);
            }

        } catch (Exception e) {
            AppLog.error("biz","parse order state list error.", e);
            // A parse failure is an error, so it is not taken for an empty remark.
            listener.onError(-1, "服务失败");
        }
    }

}
