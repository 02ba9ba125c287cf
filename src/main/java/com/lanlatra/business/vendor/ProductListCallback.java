/*
 * Parses the product list reply into TagInfo entries: skuId goes into id, itemName into name and
 * prepayPrice into time. Unlike the opt getters used elsewhere, getLong and getString throw when
 * an element lacks one of these keys or holds a non-numeric skuId or prepayPrice. One bad element
 * therefore turns the whole reply into onSuccess(null) via the catch. A rejected code is passed to
 * onError with the raw message, which may be empty.
 */
package com.lanlatra.business.vendor;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.model.TagInfo;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class ProductListCallback implements ResultCallback<String> {

    final VendorOrderServiceImpl api;
    final Callback listener;

    ProductListCallback(VendorOrderServiceImpl api, Callback listener) {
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
            // message is read before the code so the error branch below can forward it.
            String message  = jbaseOutput.optString("message");
            if (jbaseOutput != null) {
                int code = jbaseOutput.getInt("code");

                if (api.isSuccess(code)) {
                    JSONArray jaObject = jo.getJSONArray("data");
                    if (jaObject != null) {
                        ArrayList<TagInfo> unreadCountList = new ArrayList<>();
                        int bi = jaObject.length();
                        for (int a = 0 ; a<bi; a++ ) {
                            JSONObject jsonArrayNameHolder = jaObject.getJSONObject(a);
                            TagInfo tagInfo  = new TagInfo();
                            tagInfo.id = jsonArrayNameHolder.getLong("skuId");
                            tagInfo.name = jsonArrayNameHolder.getString("itemName");
                            // prepayPrice is read as a long, so a fractional price such as 99.9 is
                            // truncated to 99 by getLong.
                            tagInfo.time = jsonArrayNameHolder.getLong("prepayPrice");
                            unreadCountList.add(tagInfo);
                        }
                        listener.onSuccess(unreadCountList);
                    } else {
                        listener.onSuccess(null);
                    }
                } else {
                    listener.onError(code, message);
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
