package com.lanlatra.business.http;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.lanlatra.business.app.BizApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends every call of the app as a form POST through one Volley queue; the callback gets the raw
 * body, or the HTTP status (-1 when there is none) with a message.
 */
public class HttpClient {

    private static HttpClient instance;

    final HashMap<String, String> headers = new HashMap<String, String>();

    private final RequestQueue queue;

    private HttpClient() {
        queue = Volley.newRequestQueue(BizApplication.getInstance());
    }

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public void request(String url, Map<String, String> params, ResultCallback<String> callback) {
        // Volley refuses a null value in the form body; an absent value is sent empty.
        HashMap<String, String> body = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.put(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        queue.add(new FormRequest(this, Request.Method.POST, url,
                new LogResponseListener(this, url, callback),
                new LogErrorListener(this, callback, url), body));
    }

    public void post(String url, Map<String, String> params, ResultCallback<String> callback) {
        request(url, params, callback);
    }
}
