/*
 * Sends the vendor order and building-material requests and routes each reply to its own parser
 * callback. Every method builds a parameter map with the session token, calls
 * callback.onComplete() before issuing the request, and passes this instance to the parser so it
 * can call isSuccess. Most methods first reject a null callback with IllegalStateException.
 * Several arguments are sent under keys that differ from their Java names, so the map keys, not
 * the argument names, define what the server receives. The pager field is shared with
 * BuildingMaterialPageCallback, which replaces it whenever a list reply carries pageInfo.
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import com.lanlatra.business.base.ApiRequest;
import com.lanlatra.business.base.PageParams;
import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.model.NameHolder;
import com.lanlatra.business.model.TagInfo;
import com.lanlatra.business.data.MediaItem;
import com.lanlatra.business.data.ProjectDetail;
import com.lanlatra.business.data.ProjectFull;
import com.lanlatra.business.data.ProjectListResult;
import com.lanlatra.business.data.ShareInfo;
import com.lanlatra.business.data.UploadRequest;
import com.lanlatra.business.http.HttpClient;
import com.lanlatra.business.util.AppLog;

import java.util.ArrayList;
import java.util.HashMap;

/****************************************************************
 #
 # 描述：供应商订单相关接口
 #
 ***************************************************************/
public class VendorOrderServiceImpl extends ApiRequest implements ContractApi {

    /**
     * pager is package-private so BuildingMaterialPageCallback can replace it after each page
     * reply from listBuildingMaterials.
     */
    private HttpClient http;
    /**
     * The constructor leaves pager null, so it holds no value until the first page reply with
     * pageInfo arrives.
     */
    PageParams pager;

    public VendorOrderServiceImpl() {
        http = HttpClient.getInstance();
    }

    @Override
    public void addQrCode(long orderId, int status, long timeType, String time, Callback<NameHolder> callback) {

        // A null callback fails fast, before any parameters are built or any request is sent.
        if (callback == null) {
            throw new IllegalStateException("listener is null");
        }
        HashMap<String, String> params = new HashMap<>();
        // orderId is sent as skuId, status as payType, timeType as payAmount and time as message.
        params.put("skuId", String.valueOf(orderId));
        params.put("payType", String.valueOf(status));
        params.put("payAmount", String.valueOf(timeType));
        params.put("message", time);
        params.put("token", getToken());
        callback.onComplete();
        // The reply's info string comes back wrapped in a NameHolder, and QrCodeCallback also logs
        // transport errors.
        http.request(buildUrl("/vendor/addQrCode"), params, new QrCodeCallback(this, callback));

    }

    @Override
    public void listProducts(int pageNo, int pageSize, Callback<ArrayList<TagInfo>> callback) {

        if (callback == null) {
            throw new IllegalStateException("listener is null");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("token", getToken());
        callback.onComplete();
        // The product list is parsed strictly, so one malformed item yields a null result for the
        // whole page.
        http.request(buildUrl("/vendor/listItem"), params, new ProductListCallback(this, callback));

    }

    @Override
    public void fetchDetail(long orderId, int timeType, int pageNo, int pageSize, Callback<ProjectListResult> callback) {

        if (callback == null) {
            throw new IllegalStateException("listener is null");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        // An orderId of -1 leaves employeeId out of the request; any other value, even 0, is sent.
        if (orderId != -1) {
            params.put("employeeId", String.valueOf(orderId));
        }
        // timeType is sent under the groupId key.
        params.put("groupId", String.valueOf(timeType));
        AppLog.verbose("biz","tagh=====page=====>" + pageNo+ "pageSize======>" + pageSize);
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNo", String.valueOf(pageNo));

        callback.onComplete();
        http.request(buildUrl("/vendor/listOrder"), params, new OrderListCallback(this, callback));

    }

    @Override
    public void listBuildingMaterials(long groupId, int groupType, int pageNo, int pageSize, Callback<ProjectListResult> callback) {

        if (callback == null) {
            throw new IllegalStateException("listener is null");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        // As in fetchDetail, -1 omits employeeId, and groupType is sent as groupId.
        if (groupId != -1) {
            params.put("employeeId", String.valueOf(groupId));
        }
        params.put("groupId", String.valueOf(groupType));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("pageNo", String.valueOf(pageNo));
        callback.onComplete();
        // The reply handler rebuilds pager and computes hasMore from the reply's pageInfo.
        http.request(buildUrl("/housekeep/listBuildingMaterialByApp"), params, new BuildingMaterialPageCallback(this, callback));

    }

    @Override
    public void fetchOrderInfo(long msgId, Callback<ProjectDetail> callback) {

        if (callback == null) {
            throw new IllegalStateException("listener is null");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        // msgId is sent as orderId.
        params.put("orderId", String.valueOf(msgId));
        callback.onComplete();
        http.request(buildUrl("/vendor/vendorOrderInfo"), params, new OrderDetailCallback(this, callback));

    }

    @Override
    public void fetchBuildingMaterial(long msgId, Callback<ProjectFull> callback) {
        if (callback == null) {
            throw new IllegalStateException("listener is null");
        }

        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        // msgId is sent as materialId.
        params.put("materialId", String.valueOf(msgId));
        callback.onComplete();
        http.request(buildUrl("/housekeep/getBuildingMaterial"), params, new ForemanDetailCallback(this, callback));
    }

    @Override
    public void nextMaterialStatus(long materialId, Callback<String> callback) {

        if (callback == null) {
            throw new IllegalStateException("listener is null");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("materialId", String.valueOf(materialId));
        callback.onComplete();
        http.request(buildUrl("/housekeep/nextBuildingMaterialStatus"), params, new OrderResultCallback(this, callback));
    }

    @Override
    public void listOrderCounts(long employeeId, Callback<ArrayList<MediaItem>> callback) {

        if (callback == null) {
            throw new IllegalStateException("listener is null");
        }
        // Unlike fetchDetail, employeeId is sent as given, with no -1 check.
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        // The reply is a list of order counts per status.
        params.put("employeeId", String.valueOf(employeeId));
        callback.onComplete();
        // OrderStatusCountCallback stores each count in height and the status id in status.
        http.request(buildUrl("/vendor/listOrderNum"), params, new OrderStatusCountCallback(this, callback));

    }

    @Override
    public void addMaterialMessage(long materialId, String message, Callback<String> callback) {

        if (callback == null) {
            throw new IllegalStateException("listener is null");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("materialId", String.valueOf(materialId));
        params.put("message", message);
        callback.onComplete();
        http.request(buildUrl("/housekeep/addBuildingMaterialMsg"), params, new OrderAckCallback(this, callback));
    }

    /**
     * Returns the id as a decimal string for positive ids, so 42 gives 42, and an empty string for
     * zero or negative ids such as 0 or -5.
     */
    String idToString(long id) {

        String pid = "";
        if (id > 0) {
            pid = String.valueOf(id);
            if (TextUtils.isEmpty(pid)) {
                pid = "";
            }
        }
        return pid;
    }

    @Override
    public void fetchOssToken(Callback<ShareInfo> callback) {

        if (callback == null) {
            throw new IllegalStateException("listener is null");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        callback.onComplete();
        http.request(buildUrl("/oss/token"), params, new OssTokenCallback(this, callback));

    }

    @Override
    public void sendMessage(long groupId, String images, ArrayList<String> orderId, Callback<Boolean> callback){

        if (callback == null) {
            throw new IllegalStateException("listener is null");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        // groupId is sent as orderId and images as message.
        params.put("orderId", String.valueOf(groupId));
        params.put("message", images);
        // A null or empty list omits picUrls. Otherwise each entry is followed by a comma, so the
        // list a, b becomes a,b, with a trailing comma.
        if (orderId!= null && !orderId.isEmpty()) {
            StringBuffer ids = new StringBuffer();
            for (String id : orderId) {
                ids.append(id);
                ids.append(",");
            }
            params.put("picUrls", ids.toString());
        }

        callback.onComplete();
        http.request(buildUrl("/vendor/addRecord"), params, new NullableBoolCallback(this, callback));
    }

    @Override
    public void updateStatus(long msgId, int needOrderStatus, int orderType, String desc, Callback<Boolean> callback) {

        if (callback == null) {
            throw new IllegalStateException("listener is null");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("orderId", String.valueOf(msgId));
        // needOrderStatus is sent as sourceId and orderType as targetId.
        params.put("sourceId", String.valueOf(needOrderStatus));
        params.put("targetId", String.valueOf(orderType));
        params.put("message", desc);
        callback.onComplete();
        http.request(buildUrl("/vendor/vendorEditOrderStatus"), params, new OrderStateCallback(this, callback));
    }

    @Override
    public void submitWork(long orderNo, int timeType, String budget, long deliverTime, long installTime, String images, ArrayList<String> images1, ArrayList<String> images2, int isPayOffLine,  Callback<Boolean> callback) {

        if (callback == null) {
            throw new IllegalStateException("listener is null");
        }
        StringBuilder konnekt=new StringBuilder("");
        StringBuilder designs=new StringBuilder("");
        // images1 and images2 must be non-null, since size() is called on them before any
        // parameter is built; each entry is followed by a comma.
        for(int i = 0; i < images1.size(); i++){
            konnekt.append(images1.get(i)).append(",");
        }
        for(int i = 0; i < images2.size();i++){
            designs.append(images2.get(i)).append(",");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("orderId", String.valueOf(orderNo));
        // budget is sent as contractPrice and images as message.
        params.put("contractPrice", budget);
        params.put("isPayOffLine", String.valueOf(isPayOffLine));
        // Both times are sent as decimal strings of the long values, with no unit conversion.
        params.put("deliverTime", String.valueOf(deliverTime));
        params.put("installTime", String.valueOf(installTime));
        // trim removes only surrounding whitespace, so the trailing comma stays: the single entry
        // x.jpg becomes x.jpg, and an empty list gives an empty value.
        params.put("contractUrls", konnekt.toString().trim());
        params.put("designUrls", designs.toString().trim());
        params.put("message", images);
        callback.onComplete();

        // 0: add a contract, 1: change the order
        String endpoint = "/vendor/addContract";
        // Any timeType other than 0 or 1 keeps the addContract endpoint set above.
        switch(timeType) {
            case 0:
                endpoint = "/vendor/addContract";
                break;
            case 1:
                endpoint = "/vendor/changeOrder";
                break;
        }
        http.request(buildUrl(endpoint), params, new BaseOutputBoolCallback(this, callback));

    }

    @Override
    public void editBespeakTime(String orderId, int timeType, long time, Callback<Boolean> callback) {

        // There is no null-callback check here. A null or empty orderId returns without sending
        // anything or calling the callback, so the caller gets no reply of any kind.
        if (!TextUtils.isEmpty(orderId)) {
            // orderId is passed through as the given string, not converted from a number.
            HashMap<String, String> params = new HashMap<>();
            params.put("token", getToken());
            params.put("orderId", orderId);
            params.put("timeType", String.valueOf(timeType));
            params.put("time", String.valueOf(time));
            callback.onComplete();
            http.request(buildUrl("/user/editBespeakTime"), params, new NestedBaseOutputBoolCallback(this, callback));
        }

    }

    @Override
    public void fetchContract(String orderId, Callback<UploadRequest> callback) {

        // The same rule as in editBespeakTime applies: with a null or empty orderId nothing is
        // sent and the callback is never called.
        if (!TextUtils.isEmpty(orderId)) {
            HashMap<String, String> params = new HashMap<>();
            params.put("token", getToken());
            params.put("orderId", orderId);
            AppLog.verbose("biz", "contrc=======>后台");
            callback.onComplete();
            http.request(buildUrl("/user/getContract"), params, new ContractCallback(this, callback));
        }

    }

}
