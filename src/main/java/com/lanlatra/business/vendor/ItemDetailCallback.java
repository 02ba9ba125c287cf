/*
 * Turns the reply to the item detail request from ItemApiImpl.fetchOrder into one SummaryItem. The
 * baseOutput code is tested with the owner's isSuccess. On success the fields come from
 * data.productItem, and the picture list comes from data.brandList followed by data.detailList. A
 * failing code goes to onError with the server message or a default one. A transport error is
 * forwarded unchanged, and a parse failure reports onSuccess(null).
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.SummaryItem;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;

class ItemDetailCallback implements ResultCallback<String> {
    final ItemApiImpl owner;
    final Callback callback;

    ItemDetailCallback(ItemApiImpl owner, Callback<SummaryItem> callback) {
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
            // getJSONObject throws when baseOutput, data or productItem is missing, so each of
            // those cases ends in the catch block.
            final JSONObject baseOutput = jsonObject.getJSONObject("baseOutput");
            int code = baseOutput.getInt("code");
            String msg = baseOutput.optString("message");
            if (owner.isSuccess(code)) {
                JSONObject jsonObjectData = jsonObject.getJSONObject("data");
                SummaryItem detail = null;
                if (jsonObjectData != null) {
                    detail = new SummaryItem();
                    // The loop runs once per key in data, but every pass reads the same
                    // productItem and rebuilds the picture list from scratch. The result therefore
                    // equals that of one pass, and data with three keys does the work three times.
                    // An empty data object skips the loop and yields a fresh SummaryItem with none
                    // of these fields set.
                    int len = jsonObjectData.length();
                    for (int i = 0; i < len; i++) {
                        JSONObject object = jsonObjectData.getJSONObject("productItem");
                        if(object!=null) {
                            // Absent numbers read as 0 and absent strings as empty, so a partial
                            // productItem still fills every field.
                            long skuId = object.optLong("skuId");
                            long brandTagId = object.optLong("brandTagId");
                            String itemName = object.optString("itemName");
                            String origin = object.optString("origin");
                            long thirdId = object.optLong("thirdId");
                            long prepayPrice = object.optLong("prepayPrice");
                            int deleteStatus = object.optInt("deleteStatus");
                            // originalPrice is read as an int, while prepayPrice and bookPrice are
                            // read as longs.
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
                            int partNumber = object.optInt("partNumber");
                            String brandPicUrl = object.optString("brandPicUrl");
                            String brandName = object.optString("brandName");
                            String categoryName = object.optString("categoryName");

                            detail.brandTagId = brandTagId;
                            detail.skuId = skuId;
                            detail.itemName = itemName;
                            detail.origin = origin;
                            detail.thirdId = thirdId;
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
                            detail.brandName = brandName;
                            detail.categoryName = categoryName;
                        }

                        // Each pass replaces pictureUrls with a new list, so URLs never accumulate
                        // across passes.
                        ArrayList<String> pictureUlrs = new ArrayList<>();
                        // Brand pictures come first, then detail pictures, each in array order:
                        // brandList [a] and detailList [b, c] give [a, b, c]. A missing array adds
                        // nothing.
                        JSONArray logoArray = jsonObjectData.optJSONArray("brandList");
                        if (logoArray != null) {
                            int length = logoArray.length();
                            for (int j = 0; j < length; j++) {
                                // An element that is not a JSON object throws and sends the whole
                                // reply to onSuccess(null). An element without pictureUrl adds an
                                // empty string.
                                JSONObject obj = logoArray.getJSONObject(j);
                                String url = obj.optString("pictureUrl");
                                pictureUlrs.add(url);
                            }
                        }

                        JSONArray datailLogoArray = jsonObjectData.optJSONArray("detailList");
                        if (datailLogoArray != null) {
                            int length = datailLogoArray.length();
                            for (int j = 0; j < length; j++) {
                                JSONObject obj = datailLogoArray.getJSONObject(j);
                                String url = obj.optString("pictureUrl");
                                pictureUlrs.add(url);
                            }
                        }
                        detail.pictureUrls = pictureUlrs;
                    }
                   callback.onSuccess(detail);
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
            // null detail as failure.
            callback.onSuccess(null);
        }
    }
}
