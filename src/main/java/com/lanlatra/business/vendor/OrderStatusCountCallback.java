/*
 * Parses the per-status order count reply into a list of MediaItem tags for the caller. Each
 * element of data carries id, name and num, which are stored in the item's status, name and height
 * fields. A rejected baseOutput code becomes onError with the server message or a fallback text,
 * while any parse exception is logged and delivered as onSuccess(null).
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.MediaItem;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class OrderStatusCountCallback implements ResultCallback<String> {

    final VendorOrderServiceImpl api;
    final Callback listener;

    OrderStatusCountCallback(VendorOrderServiceImpl api, Callback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override public void onError(int errorCode, String desc) {
        listener.onError(errorCode, desc);
    }

    @Override public void onSuccess(String html) {
        try {

            JSONObject jo = new JSONObject(html);
            JSONObject jbaseOutput = jo.getJSONObject("baseOutput");

            int code = jbaseOutput.getInt("code");
            String msg = jbaseOutput.optString("message");

            if (api.isSuccess(code)) {
                JSONArray ja = jo.getJSONArray("data");

                ArrayList<MediaItem> orderInfoList = new ArrayList<>();

                if (ja != null) {
                    int length = ja.length();
                    for (int i = 0; i < length; i++) {
                        // getJSONObject throws if an element is not an object, which drops the
                        // whole list through the catch rather than skipping that element.
                        JSONObject orderJson = ja.getJSONObject(i);

                        int orderId = orderJson.optInt("id");
                        String statusName = orderJson.optString("name");
                        int count = orderJson.optInt("num");

                        MediaItem tag = new MediaItem();
                        // height holds the count, not a size, so readers of this list must look
                        // there for num.
                        tag.status = orderId;
                        tag.height = count;
                        tag.name = statusName;

                        orderInfoList.add(tag);
                    }

                    // An empty data array gives an empty list, which differs from the null sent on
                    // failure.
                    listener.onSuccess(orderInfoList);
                } else {
                    listener.onSuccess(null);
                }

            } else {
                listener.onError(code, TextUtils.isEmpty(msg) ? "服务失败" : msg);
            }

        } catch (Exception e) {
            AppLog.error("biz","parse order state list error.", e);
            listener.onSuccess(null);
        }
    }

}
