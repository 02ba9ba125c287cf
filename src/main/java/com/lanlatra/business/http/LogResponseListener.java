/*
 * Logs each raw response body with its request URL and hands the string unchanged to the
 * ResultCallback, so any parsing is left to the callback.
 */
package com.lanlatra.business.http;

import com.lanlatra.business.util.AppLog;
import com.android.volley.Response;

class LogResponseListener implements Response.Listener<String> {

    final HttpClient client;
    final String url;
    final ResultCallback callback;

    LogResponseListener(HttpClient client, String url, ResultCallback callback) {
        this.client = client;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onResponse(String s) {
        AppLog.verbose("biz", "request url:  { " + url + " } ; response : " + s);
        callback.onSuccess(s);
    };
}
