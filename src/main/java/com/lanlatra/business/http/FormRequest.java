package com.lanlatra.business.http;

import com.lanlatra.business.util.AppLog;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

class FormRequest extends StringRequest {

    final HttpClient presenter;
    final HashMap headers;

    FormRequest(HttpClient presenter, int method, String url, Response.Listener<String> listener, Response.ErrorListener errorListener,
                HashMap headers) {
        super(method, url, listener, errorListener);
        this.presenter = presenter;
        this.headers = headers;
    }

    /**
     * Returns the presenter's shared headers, not the map given to this constructor.
     */
    @Override
    public Map<String, String> getHeaders() {
        return presenter.headers;
    }

    /**
     * Only method 1 (POST) sends a body, which is the constructor's map; every other method
     * returns null params.
     */
    @Override
    protected Map<String, String> getParams() {
        HashMap params = null;
        int method = getMethod();
        switch (method) {
            case 0: // GET
                break;
            case 1: // POST
                AppLog.verbose("biz", "request post data: " + headers.toString());
                params = headers;
                break;
            default:
                break;
        }
        return params;
    }
}
