/*
 * Reports the outcome of the sale-status change sent by ItemApiImpl.setSaleType. On a success
 * code, the Boolean result comes from the saleType given at request time, not from the reply. A
 * failing code goes to onError.
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import org.json.JSONObject;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;

class OnOffSaleCallback implements ResultCallback<String> {
    final ItemApiImpl owner;
    final int saleType;
    final Callback callback;

    OnOffSaleCallback(ItemApiImpl owner, int saleType, Callback<Boolean> callback) {
        this.owner = owner;
        this.saleType = saleType;
        this.callback = callback;
    }

    @Override
    public void onError(int errorCode, String message) {
        callback.onError(errorCode, message);
    }

    @Override
    public void onSuccess(String response) {
        try {
            JSONObject jsonObject = new JSONObject(response);
            final JSONObject baseOutput = jsonObject.getJSONObject("baseOutput");
            int code = baseOutput.getInt("code");
            String msg = baseOutput.optString("message");
            if (owner.isSuccess(code)) {
                // saleType 0 yields true and any other value yields false; for example, 1 yields
                // false.
                if(saleType ==0){
                    callback.onSuccess(true);
                }else{
                    callback.onSuccess(false);
                }


            } else {
                callback.onError(code, TextUtils.isEmpty(msg) ? "服务失败" : msg);
            }

        } catch (Exception e) {
            AppLog.error("biz", "parse order state list error.", e);
            // A parse failure reports onSuccess(null), so the Boolean listener can receive null.
            callback.onSuccess(null);
        }
    }
}
