/*
 * Turns a Volley failure into a code and a message for a ResultCallback, then logs the failure
 * with its URL.
 */
package com.lanlatra.business.http;

import android.text.TextUtils;

import com.lanlatra.business.util.AppLog;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class LogErrorListener implements Response.ErrorListener {

    final HttpClient client;
    final ResultCallback callback;
    final String url;

    LogErrorListener(HttpClient client, ResultCallback callback, String url) {
        this.client = client;
        this.callback = callback;
        this.url = url;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The code stays -1 unless both error and error.networkResponse are non-null.
        int errorCode = -1;
        if (error != null && error.networkResponse != null) {
            errorCode = error.networkResponse.statusCode;
        }
        // This fallback text is used when the error is null or its message is empty. For example,
        // an error with an empty message and no network response reaches the callback as -1 with
        // this text.
        String errorMsg = "服务异常，请稍后再试";
        if (error != null) {
            if (!TextUtils.isEmpty(error.getMessage())) {
                errorMsg = error.getMessage();
            }
        }
        callback.onError(errorCode, errorMsg);
        AppLog.error("biz", "error response for url: {" + url + "} " + error.getMessage(), error);
    }
}
