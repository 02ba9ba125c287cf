/*
 * Handles the add-QR-code reply. On an accepted baseOutput code, the info string of the data
 * object is wrapped in a NameHolder and passed to onSuccess. A rejected code is forwarded to
 * onError with the server message as is. Any parse exception, including a missing data object or
 * info key, is logged and reported as onSuccess(null).
 */
package com.lanlatra.business.vendor;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.model.NameHolder;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;

import org.json.JSONObject;

class QrCodeCallback implements ResultCallback<String> {

    final VendorOrderServiceImpl api;
    final Callback listener;

    QrCodeCallback(VendorOrderServiceImpl api, Callback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override public void onError(int errorCode, String desc) {
        listener.onError(errorCode, desc);
        // The error is logged only after the listener has run, so a listener that throws skips the
        // log.
        AppLog.verbose("biz","errorCode--->" + errorCode + desc);
    }

    @Override public void onSuccess(String html) {
        try {

            JSONObject jo = new JSONObject(html);
            JSONObject jbaseOutput = jo.getJSONObject("baseOutput");
            String msg = jbaseOutput.optString("message");
            if (jbaseOutput != null) {
                int code = jbaseOutput.getInt("code");

                if (api.isSuccess(code)) {
                    JSONObject jaObject =jo.getJSONObject("data");
                    if (jaObject != null) {
                        NameHolder nameHolder  = new NameHolder();
                        // getString throws if info is absent, which lands in the catch.
                        nameHolder.setName(jaObject.getString("info"));

                        listener.onSuccess(nameHolder);
                    } else {
                        listener.onSuccess(null);
                    }
                } else {
                    listener.onError(code, msg);
                }
            } else {
                listener.onSuccess(null);
            }

        } catch (Exception e) {
            AppLog.error("biz","fetch product list error", e);
            listener.onSuccess(null);
        }
    }

}
