/*
 * Turns one page of the item list reply from ItemApiImpl.fetchItem into a PagedResult. After the
 * baseOutput code passes the owner's isSuccess, each element of data becomes one McInfo, appended
 * to result.items in array order. A failing code goes to onError and a transport error is
 * forwarded unchanged. A parse failure reports onSuccess(null).
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.McInfo;
import com.lanlatra.business.data.PagedResult;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;

class ItemPageCallback implements ResultCallback<String> {
    final ItemApiImpl owner;
    final Callback callback;

    ItemPageCallback(ItemApiImpl owner, Callback<PagedResult> callback) {
        this.owner = owner;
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
            // getJSONObject and getJSONArray throw when baseOutput or data is missing, which sends
            // that reply to the catch block.
            final JSONObject baseOutput = jsonObject.getJSONObject("baseOutput");
            int code = baseOutput.getInt("code");
            String msg = baseOutput.optString("message");
            if (owner.isSuccess(code)) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                ArrayList<McInfo> lstOrders = null;
                lstOrders = new ArrayList<McInfo>();
                // Only items is filled; nothing else in the reply is copied to the PagedResult.
                PagedResult result = new PagedResult();
                result.items = new ArrayList<McInfo>();;
                // An empty data array gives a PagedResult with an empty items list, not null.
                if (jsonArray != null) {
                    int len = jsonArray.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject object = jsonArray.getJSONObject(i);

                        // Absent numbers read as 0 and absent strings as empty, so a sparse
                        // element still becomes an McInfo.
                        long skuId = object.optLong("skuId");
                        long brandTagId = object.optLong("brandTagId");
                        String itemName = object.optString("itemName");
                        String origin = object.optString("origin");
                        long thirdId = object.optLong("thirdId");
                        // Prices are copied as the server sends them, with no unit conversion.
                        // This differs from loadDraft, which turns stored yuan strings into fen.
                        long prepayPrice = object.optLong("prepayPrice");
                        int deleteStatus = object.optInt("deleteStatus");
                        // originalPrice is read as an int, the other prices as longs.
                        int originalPrice = object.optInt("originalPrice");
                        String description = object.optString("description");
                        String color = object.optString("color");
                        String material = object.optString("material");
                        String characteristic = object.optString("characteristic");
                        String length = object.optString("length");
                        String height = object.optString("height");
                        String model = object.optString("model");
                        String promotionSlogan = object.optString("promotionSlogan");
                        String technique = object.optString("technique");
                        String itemCode = object.optString("itemCode");
                        long bookPrice = object.optLong("bookPrice");
                        int partNumber =  object.optInt("partNumber");
                        String brandPicUrl = object.optString("brandPicUrl");

                        McInfo detail = new McInfo();
                        detail.brandTagId = brandTagId;
                        detail.skuId = skuId;
                        detail.itemName = itemName;
                        detail.origin = origin;
                        detail.thirdId =thirdId;
                        detail.prepayPrice = prepayPrice;
                        detail.deleteStatus = deleteStatus;
                        detail.originalPrice = originalPrice;
                        detail.description = description;
                        detail.color = color;
                        detail.material = material;
                        detail.characteristic = characteristic;
                        detail.length = length;
                        detail.height = height;
                        detail.model = model;
                        detail.promotionSlogan = promotionSlogan;
                        detail.technique = technique;
                        detail.itemCode = itemCode;
                        detail.bookPrice = bookPrice;
                        detail.partNumber = partNumber;
                        detail.brandPicUrl = brandPicUrl;
                        result.items.add(detail);
                    }
                    callback.onSuccess(result);
                } else {
                    callback.onSuccess(null);
                }
            } else {
                // A failing code with no message falls back to a fixed default text.
                callback.onError(code, TextUtils.isEmpty(msg) ? "服务失败" : msg);
            }

        } catch (Exception e) {
            AppLog.error("biz", "parse order state list error.", e);
            // A parse failure is reported as onSuccess(null), not onError, so callers must treat a
            // null result as failure.
            callback.onSuccess(null);
        }
    }
}
