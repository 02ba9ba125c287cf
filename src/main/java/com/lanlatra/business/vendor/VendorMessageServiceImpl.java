/*
 * Sends the vendor message requests: a paged message list, marking one message read, and the
 * unread count. Each method rejects a null callback with IllegalStateException before anything is
 * sent. It then builds a parameter map with the session token, calls callback.onComplete() and
 * issues the request through the shared HttpClient. The reply goes to a parser callback that also
 * receives this instance for its isSuccess check. Because onComplete runs before the request is
 * sent, it fires ahead of any onSuccess or onError.
 */
package com.lanlatra.business.vendor;

import com.lanlatra.business.base.ApiRequest;
import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.ContentItem;
import com.lanlatra.business.http.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;

/****************************************************************
 #
 # 描述：供应商的信息相关接口
 #
 ***************************************************************/
public class VendorMessageServiceImpl extends ApiRequest implements StaffApi {

    /**
     * Obtained once from HttpClient.getInstance() in the constructor and used for every request
     * this service sends.
     */
    private HttpClient http;

    public VendorMessageServiceImpl() {
        http = HttpClient.getInstance();
    }

    @Override
    public void listMessages(int pageNo, int pageSize, Callback<ArrayList<ContentItem>> callback) {

        if (callback == null) {
            throw new IllegalStateException("listener is null");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNo", String.valueOf(pageNo));
        callback.onComplete();
        http.request(buildUrl("/vendor/listVendorMsg"), params, new VendorMessageListCallback(this, callback));

    }

    @Override
    public void markMessageRead(long msgId, Callback<String> callback) {

        if (callback == null) {
            throw new IllegalStateException("listener is null");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("msgId", String.valueOf(msgId));
        callback.onComplete();
        http.request(buildUrl("/vendor/editVendorMsg"), params, new EditMessageCallback(this, callback));

    }

    @Override
    public void fetchCount(Callback<Integer> callback) {

        if (callback == null) {
            throw new IllegalStateException("listener is null");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        callback.onComplete();
        http.request(buildUrl("/vendor/getVendorUnread"), params, new UnreadCountCallback(this, callback));

    }

}
