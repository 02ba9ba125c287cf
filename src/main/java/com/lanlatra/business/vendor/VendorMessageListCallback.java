/*
 * Parses the vendor message list reply into ContentItem objects for the caller. Each element of
 * data maps msgId to parentId, orderId to itemId, vendorIdBeRemind to ownerId, msg to description,
 * readed to status, createTime to updatedAt, msgType to priority and keyPoint to title. A rejected
 * baseOutput code becomes onError with the server message or a fallback text. Parse exceptions are
 * logged and delivered as onSuccess(null).
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.ContentItem;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class VendorMessageListCallback implements ResultCallback<String> {

    final VendorMessageServiceImpl api;
    final Callback listener;

    VendorMessageListCallback(VendorMessageServiceImpl api, Callback listener) {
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

            // optInt gives 0 when code is missing, and that 0 is then judged by api.isSuccess like
            // any other code.
            int code = jbaseOutput.optInt("code");
            String msg = jbaseOutput.optString("message");

            if (api.isSuccess(code)) {
                JSONArray ja = jo.getJSONArray("data");

                ArrayList<ContentItem> messageItemList = new ArrayList<>();
                if (ja != null) {
                    int length = ja.length();
                    for (int i = 0; i < length; i++) {
                        ContentItem messageInfo = new ContentItem();
                        // The opt getters below default a missing field to 0 or an empty string,
                        // but getJSONObject throws on a non-object element and drops the whole
                        // list.
                        JSONObject jsonMessage = ja.getJSONObject(i);
                        messageInfo.parentId = jsonMessage.optLong("msgId");
                        messageInfo.itemId = jsonMessage.optLong("orderId");
                        messageInfo.ownerId = jsonMessage.optLong("vendorIdBeRemind");
                        messageInfo.description = jsonMessage.optString("msg");
                        messageInfo.status = jsonMessage.optInt("readed");
                        messageInfo.updatedAt = jsonMessage.optLong("createTime");
                        messageInfo.priority = jsonMessage.optInt("msgType");
                        messageInfo.title = jsonMessage.optString("keyPoint");
                        messageItemList.add(messageInfo);
                    }
                    // An empty data array yields an empty list, not null.
                    listener.onSuccess(messageItemList);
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
