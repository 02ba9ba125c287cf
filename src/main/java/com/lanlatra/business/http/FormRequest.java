/*
 * Builds a Volley string request whose headers come from the HttpClient that created it and whose
 * form fields come from the given map. The reply and any failure go to the listener and error
 * listener passed in.
 */
package com.lanlatra.business.http;

import com.lanlatra.business.util.AppLog;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class FormRequest extends StringRequest {

    final HttpClient client;
    final HashMap body;

    FormRequest(HttpClient client, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                HashMap body) {
        super(method, url, listener, errorListener);
        this.client = client;
        this.body = body;
    }

    /**
     * Returns the client's shared headers; the map given to this constructor is the body.
     */
    @Override
    public Map<String, String> getHeaders() {
        return client.headers;
    }

    @Override
    protected Map<String, String> getParams() {
        // Stays null for GET and for every method other than POST, so no form body is sent. For
        // POST, the whole map is logged and then used as the fields.
        HashMap params = null;
        int method = getMethod();
        switch (method) {
            case 0: // GET
                break;
            case 1: // POST
                AppLog.verbose("biz", "request post data: " + body.toString());
                params = body;
                break;
            default:
                break;
        }
        return params;
    }
}
