/*
 * Turns the JSON reply of a building-material list request into a ProjectListResult for the
 * caller's Callback and records the page position on the owning VendorOrderServiceImpl. Transport
 * errors pass straight through onError. A reply whose baseOutput code fails api.isSuccess becomes
 * onError with the server message or a fallback text. On success each object in data becomes a
 * ProjectBase, and pageInfo, when present, replaces api.pager and sets hasMore. Any parse
 * exception is logged and reported as onSuccess(null), not as an error.
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import com.lanlatra.business.base.PageParams;
import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.MediaItem;
import com.lanlatra.business.data.ProjectBase;
import com.lanlatra.business.data.ProjectListResult;
import com.lanlatra.business.http.ResultCallback;
import com.lanlatra.business.util.AppLog;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

class BuildingMaterialPageCallback implements ResultCallback<String> {

    final VendorOrderServiceImpl api;
    final Callback listener;

    BuildingMaterialPageCallback(VendorOrderServiceImpl api, Callback listener) {
        this.api = api;
        this.listener = listener;
    }

    @Override public void onError(int errorCode, String desc) {
        listener.onError(errorCode, desc);
    }

    @Override public void onSuccess(String html) {
        //列表
        ArrayList<ProjectBase> flashSalesArr = new ArrayList<>();
        //结果
        ProjectListResult listResult = new ProjectListResult();

        try {
            JSONObject jsonObject = new JSONObject(html);
            JSONObject baseOutputObject = jsonObject.getJSONObject("baseOutput");

            String msg = baseOutputObject.optString("message");

            int code = baseOutputObject.optInt("code");
            // Only a code accepted by isSuccess reaches the parsing below; the message is read
            // first so the error branch can use it.
            if (api.isSuccess(code)){
                JSONArray jaArray = jsonObject.getJSONArray("data");
                if (jaArray != null) {
                    int send = jaArray.length();
                    for (int i = 0; i < send; i++) {
                        JSONObject orderJsonObject = jaArray.getJSONObject(i);
                        if (orderJsonObject != null) {
                            ProjectBase projectInfo = new ProjectBase();
                            // Fields are read with opt getters, so a missing key yields 0 or an
                            // empty string instead of failing the whole page.
                            projectInfo.ownerId = orderJsonObject.optLong("buildingSiteId");
                            projectInfo.parentId = orderJsonObject.optLong("materialId");
                            projectInfo.title = orderJsonObject.optString("brandName");
                            projectInfo.sortKey = orderJsonObject.optLong("createTime");
                            projectInfo.summary = orderJsonObject.optString("address");
                            projectInfo.summary = orderJsonObject.optString("address");
                            projectInfo.subtitle = orderJsonObject.optString("realName");

                            // The cover item only carries the status name; no image data is filled
                            // in.
                            MediaItem mediaItem = new MediaItem();
                            mediaItem.name = orderJsonObject.optString("statusName");
                            projectInfo.cover = mediaItem;
                            flashSalesArr.add(projectInfo);
                        }
                    }
                    listResult.projects = flashSalesArr;

                    // optJSONObject returns null when pageInfo is absent, and then pager is left
                    // as it was and hasMore is not set here.
                    JSONObject pageInfo = jsonObject.optJSONObject("pageInfo");
                    if (pageInfo != null) {
                        int totalCount = pageInfo.optInt("pageTotalNum"); // 订单总数
                        int pageSize = pageInfo.optInt("pageSize");// 当前页订单数据个数
                        int pageNo = pageInfo.optInt("pageNo");// 当前页
                        // Rounded up, so 45 records at 20 a page make 3 pages. A pageSize of 0
                        // throws ArithmeticException, which ends in the catch.
                        int totalPage = (totalCount + pageSize - 1) / pageSize;// 总页数

                        // A new PageParams replaces the previous one on every reply that has
                        // pageInfo, so pager describes the latest page reply rather than a running
                        // total.
                        api.pager = new PageParams(api);
                        api.pager.totalCount = totalCount;
                        api.pager.pageCount = totalPage;
                        api.pager.pageNo = pageNo;

                        // pageNo counts from 0, so hasMore becomes false from page totalPage - 1 on.
                        if (pageNo + 1 >= totalPage) {
                            listResult.hasMore = false; // 最后一页
                        } else {
                            listResult.hasMore = true;
                        }
                    }

                    listener.onSuccess(listResult);
                } else {
                    listener.onSuccess(null);
                }

            } else {
                listener.onError(code, TextUtils.isEmpty(msg) ? "服务失败" : msg);
            }

        } catch (Exception e) {
            AppLog.error("biz","", e);
            // Malformed JSON, a missing baseOutput or data, or a zero pageSize all end here and
            // reach the caller as a null success.
            listener.onSuccess(null);
        }
    }
}
