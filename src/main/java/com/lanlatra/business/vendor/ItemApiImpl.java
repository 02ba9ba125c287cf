/*
 * Implements the vendor item operations, either over HTTP or against a locally stored draft. Each
 * network method rejects a null listener, fills a form map with the token from getToken and posts
 * it to a path built by buildUrl. It then hands the reply to a dedicated callback class, which
 * receives this instance so it can test codes with isSuccess. The draft lives in PrefsManager
 * under key_mc_infor and key_mc_image_infors, with the flag key_mc_is_sava. The second upload
 * overload writes it, loadDraft reads it back into McInfo, and reset or a successful add clears
 * it.
 */
package com.lanlatra.business.vendor;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.lanlatra.business.base.ApiRequest;
import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.CategoryInfo;
import com.lanlatra.business.data.McInfo;
import com.lanlatra.business.data.PagedResult;
import com.lanlatra.business.data.RecordSummary;
import com.lanlatra.business.data.SummaryItem;
import com.lanlatra.business.http.HttpClient;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.util.PrefsManager;

public class ItemApiImpl extends ApiRequest implements VendorApi {

    private HttpClient httpClient = HttpClient.getInstance();

    /**
     * Runs synchronously and takes no callback. After it, loadDraft finds no key_mc_infor and
     * returns without calling its listener at all.
     */
    @Override
    public void reset() {
        // Clears the whole draft. These are the same three keys that the draft upload writes and
        // AddItemCallback clears after a successful add.
        PrefsManager.getInstance().put("key_mc_is_sava", false);
        PrefsManager.getInstance().remove("key_mc_infor");
        PrefsManager.getInstance().remove("key_mc_image_infors");
    }

    /*
  上下架接口
   */
    @Override
    public void setSaleType( int saleType,long skuId, Callback<Boolean> listener){
        // A null listener throws IllegalStateException before any parameter is built, so no
        // request goes out. Unlike fetchItem and the other query methods here, setSaleType calls
        // no onComplete.
        if (listener == null) {
            throw new IllegalStateException("listener is null");
        }

        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("saleType", String.valueOf(saleType));
        params.put("skuId", String.valueOf(skuId));
        String url = buildUrl("/vendor/onOffSale");
        // saleType is also handed to OnOffSaleCallback, which derives the Boolean result from it:
        // 0 gives true and any other value false.
        httpClient.post(url, params, new OnOffSaleCallback(this,saleType,listener));
    }

    /**
     *   获取所有商品列表查询
     * @param taskId
     * @param page
     * @param size
     * @param listener
     */
    @Override
    public void fetchItem(long taskId,int status, int page, int size, Callback<PagedResult> listener) {
        if (listener == null) {
            throw new IllegalStateException("listener is null");
        }
        // onComplete runs synchronously before the post, not after the reply, so the listener sees
        // it ahead of onSuccess or onError.
        listener.onComplete();

        Map<String, String> params = new HashMap<>();
        params.put("pageSize", String.valueOf(size));
        params.put("pageNo", String.valueOf(page));
        params.put("token", getToken());
        // The status argument is sent under the name saleType; page and size go out unchanged as
        // pageNo and pageSize.
        params.put("saleType", String.valueOf(status));
        String url = buildUrl("/vendor/listItem");
        // ItemPageCallback wraps each data element as an McInfo inside a PagedResult.
        httpClient.post(url, params, new ItemPageCallback(this,listener));
    }

    /**
     *   商品状态列表查询
     * @param mcId
     * @param listener
     */
    @Override
    public void listItemStatuses(long mcId, Callback<ArrayList<CategoryInfo>> listener) {
        if (listener == null) {
            throw new IllegalStateException("listener is null");
        }
        listener.onComplete();

        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        String url = buildUrl("/vendor/listItemStatus");
        // Only the token is sent. ItemStatusCallback reads id, name and num from each data element
        // into a CategoryInfo.
        httpClient.post(url, params, new ItemStatusCallback(this,listener));
    }


    /**
     *    维护信息 草稿，简单详情
     * @param listener
     */
    @Override
    public void loadDraft(Callback<McInfo> listener) {
        String paramsJson = PrefsManager.getInstance().getString("key_mc_infor","");
        String imagesJson = PrefsManager.getInstance().getString("key_mc_image_infors","");

        // withoutToken drops the token that the draft upload stored, so the token stays out of
        // this log line. The image JSON holds only file_path and file_url and is logged as stored.
        AppLog.verbose("biz", "getParams======>" + withoutToken(paramsJson));
        AppLog.verbose("biz", "getImages======>" + imagesJson);
        McInfo mcInfo = new McInfo();
        try {
            // With no stored item JSON the whole block is skipped and neither onSuccess nor
            // onError is called, so the listener gets no answer. This is the state after reset or
            // a successful add.
            if(!TextUtils.isEmpty(paramsJson)) {
                JSONObject data = new JSONObject(paramsJson);
                if(data!=null){
                    // getString throws JSONException when a key is absent. That aborts the whole
                    // load, and the listener gets onError. A price left out of the draft reads "".
                    mcInfo.itemName = data.getString("itemName");
                    mcInfo.description = data.getString("description");
                    String prepayPrice =  data.optString("prepayPrice");
                    // An empty or absent price leaves the McInfo field at its default. A string
                    // BigDecimal cannot parse throws NumberFormatException, which the
                    // JSONException handler does not catch, so it propagates out of loadDraft.
                    if(!TextUtils.isEmpty(prepayPrice)) {
                        // These are the price strings as entered in the draft upload, in yuan such
                        // as "12.5"; McInfo holds fen, so "12.5" becomes 1250.
                        mcInfo.prepayPrice = new BigDecimal(prepayPrice).movePointRight(2).longValue();
                    }
                    String originalPrice = data.optString("originalPrice");
                    if(!TextUtils.isEmpty(originalPrice)) {
                        mcInfo.originalPrice = new BigDecimal(originalPrice).movePointRight(2).longValue();
                    }
                    // upload stores brandTagId as String.valueOf(tagId), so tag 15 is saved as
                    // "15" and parsed back to 15. getString still throws if the key is absent.
                    String brandTagId = data.getString("brandTagId");
                    if(!TextUtils.isEmpty(brandTagId)) {
                        mcInfo.brandTagId = Long.parseLong(brandTagId);
                    }
                    String bookPrice = data.optString("bookPrice");
                    if(!TextUtils.isEmpty(bookPrice)) {
                        mcInfo.bookPrice = new BigDecimal(bookPrice).movePointRight(2).longValue();
                    }
                    mcInfo.itemCode = data.getString("itemCode");
                    mcInfo.color = data.getString("color");
                    mcInfo.characteristic = data.getString("characteristic");
                    mcInfo.model = data.getString("model");
                    mcInfo.catena = data.getString("catena");
                    mcInfo.material = data.getString("material");
                    mcInfo.length = data.getString("length");
                    mcInfo.height = data.getString("height");
                    mcInfo.promotionSlogan = data.getString("promotionSlogan");
                    mcInfo.technique = data.getString("technique");
                    // The draft upload stores partNumber as a JSON number, so getInt reads it.
                    mcInfo.partNumber =  data.getInt("partNumber");
                    // brand_name and pinlei_name use optString, so a draft lacking them still
                    // loads, with empty names.
                    mcInfo.brandName = data.optString("brand_name");
                    mcInfo.pinleiName =  data.optString("pinlei_name");
                }

                // Images are read only when item JSON exists; stored images on their own never
                // reach the listener.
                if(!TextUtils.isEmpty(imagesJson)) {
                    AppLog.verbose("biz", "getImagesFromString imagesString " + imagesJson);
                    JSONArray imagesJson1 = new JSONArray(imagesJson);
                    HashMap<String, String> fileImageMap = null;
                    // imageMap is created only for a non-empty array, so an empty array yields a
                    // null imageMap next to an empty imageList.
                    if (imagesJson1.length() > 0) {
                        fileImageMap = new HashMap<String, String>();
                    }
                    ArrayList<String> imageList = new ArrayList<String>();
                    int nSize = imagesJson1.length();
                    for (int i = 0; i < nSize; i++) {
                        JSONObject data1 = imagesJson1.optJSONObject(i);
                        if (data != null) {
                            // Key and value are both the file_url, and file_path is not read back.
                            // Two images with one URL give one map entry but two list entries. An
                            // entry saved without a URL has no file_url key, so getString throws
                            // and the load ends in onError.
                            fileImageMap.put(data1.getString("file_url"), data1.getString("file_url"));
                            imageList.add(data1.getString("file_url"));
                        }
                    }
                    mcInfo.imageMap = fileImageMap;
                    mcInfo.imageList = imageList;

                }

                // onSuccess fires once, synchronously on the caller's thread, after the item
                // fields and images are filled.
                listener.onSuccess(mcInfo);

            }
        }catch (JSONException e) {
            e.printStackTrace();
            // A JSONException from a missing required key, such as itemName or partNumber, ends
            // here with code -1.
            listener.onError(-1, "草稿读取失败");
        }

    }


    /**
     * 品牌tag列表
     * @param name 品牌名字 可以模糊查询
     * @param type
     * @param page
     * @param listener
     */
    @Override
    public void findCategories(String name, int type, int page, Callback<ArrayList<RecordSummary>> listener) {
        if (listener == null) {
            throw new IllegalStateException("listener is null");
        }
        listener.onComplete();

        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("likeName", name);
        // The page argument is sent as pageSize and type as pageNo; name goes out as likeName.
        params.put("pageSize", String.valueOf(page));
        params.put("pageNo", String.valueOf(type));
        String url = buildUrl("/vendor/findCategory");
        // CategoryCallback turns each data element into a RecordSummary.
        httpClient.post(url, params, new CategoryCallback(this,listener));
    }


    @Override
    public void fetchOrder(String skuId, Callback<SummaryItem> listener) {

        if (listener == null) {
            throw new IllegalStateException("listener is null");
        }
        listener.onComplete();

        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("skuId", skuId);
        String url = buildUrl("/vendor/getVendorItem");
        // ItemDetailCallback builds one SummaryItem from data.productItem plus the picture URLs in
        // brandList and detailList.
        httpClient.post(url, params, new ItemDetailCallback(this,listener));
    }

    /**
     * Sends a finished item to /vendor/addItem. Only non-empty prices are sent, each converted
     * from yuan to fen; an empty price leaves its key out of the request.
     */
    @Override
    public void upload(String picUrls,String itemName,String description,long brandTagId, int partNumber, String bookPrice, String originalPrice,String prepayPrice,String itemCode,String color,String model,String characteristic,String catena,String material,String height,String length,String promotionSlogan,String technique, Callback<String> listener){
        if (listener == null) {
            throw new IllegalStateException("listener is null");
        }

        Map<String, String> params = new HashMap<>();
        params.put("token", getToken());
        params.put("picUrls", picUrls);
        params.put("itemName", itemName);
        params.put("description", description);
        // longValue drops any fraction of a fen, so "12.345" becomes 1234. A string BigDecimal
        // cannot parse throws NumberFormatException out of upload before the post.
        if (!TextUtils.isEmpty(prepayPrice)) {
            // Yuan to fen: "12" is sent as 1200 and "12.5" as 1250.
            long temp = new BigDecimal(prepayPrice).movePointRight(2).longValue();//元转分
            params.put("prepayPrice", String.valueOf(temp));
        }
        if (!TextUtils.isEmpty(originalPrice)) {
            long temp = new BigDecimal(originalPrice).movePointRight(2).longValue();//元转分
            params.put("originalPrice",  String.valueOf(temp));
        }
        if (!TextUtils.isEmpty(bookPrice)) {
            long temp = new BigDecimal(bookPrice).movePointRight(2).longValue();//元转分
            params.put("bookPrice",  String.valueOf(temp));
        }
        params.put("brandTagId", String.valueOf(brandTagId));
        params.put("itemCode", itemCode);
        params.put("color", color);
        params.put("characteristic", characteristic);
        params.put("model", model);
        params.put("catena", catena);
        params.put("material", material);
        params.put("length", length);
        params.put("height", height);
        params.put("promotionSlogan", promotionSlogan);
        params.put("technique", technique);
        params.put("partNumber", String.valueOf(partNumber));

        String url = buildUrl("/vendor/addItem");
        // On a success code, AddItemCallback also clears the local draft.
        httpClient.post(url, params, new AddItemCallback(this,listener));
    }

    /**
     * Saves the form as a local draft and sends nothing. param gives the local image paths in
     * order, and images maps each path to its uploaded URL. Prices are kept as the yuan strings
     * entered; loadDraft converts them later.
     */
    @Override
    public void upload(ArrayList<String> param, Map<String,String> images, String itemPic, String itemName, String itemDescription, String brandName, String pinName, long tagId, int partNumber, String bookPrice, String originalPrice,String prepayPrice,String itemCode,String color,String model,String characteristic,String catena,String material,String height,String length,String promotionSlogan,String technique, Callback<String> listener) {
        //参数
        JSONObject saveParams = new JSONObject();
        try {
            // The token is stored inside the draft JSON, so every log of this JSON passes through
            // withoutToken.
            saveParams.put("token", getToken());
            saveParams.put("itemName", itemName);
            saveParams.put("description", itemDescription);
            // A null price leaves its key out, as for bookPrice.
            saveParams.put("prepayPrice", prepayPrice);
            saveParams.put("originalPrice", originalPrice);
            saveParams.put("brandTagId", String.valueOf(tagId));
            saveParams.put("bookPrice",bookPrice);
            saveParams.put("itemCode",itemCode);
            saveParams.put("color",color);
            saveParams.put("characteristic",characteristic);
            saveParams.put("model",model);
            saveParams.put("catena",catena);
            saveParams.put("material",material);
            saveParams.put("length",length);
            saveParams.put("height",height);
            saveParams.put("promotionSlogan",promotionSlogan);
            saveParams.put("technique",technique);
            // brandName and pinName are kept only in the draft, under brand_name and pinlei_name,
            // and are not part of the addItem request.
            saveParams.put("brand_name",brandName);
            saveParams.put("pinlei_name",pinName);
            saveParams.put("partNumber", partNumber);
            AppLog.verbose("biz", "saveParams======>" + withoutToken(saveParams.toString()));
            PrefsManager.getInstance().put("key_mc_infor", (Object) saveParams.toString());
            //图片
            if(param!=null &&!param.isEmpty()){

                Iterator iterator = param.iterator();
                JSONArray imagesJson = new JSONArray();
                while (iterator.hasNext()){
                    JSONObject image = new JSONObject();
                    String pathtemp = (String) iterator.next();
                    AppLog.verbose("biz", "listImagesToString file_path " +pathtemp);
                    image.put("file_path", pathtemp);
                    // A path missing from images maps to null, and org.json leaves out a key whose
                    // value is null, so that entry has no file_url.
                    image.put("file_url",images.get(pathtemp));
                    imagesJson.put(image);
                }
                AppLog.verbose("biz", "saveImage======>" + imagesJson.toString());
                PrefsManager.getInstance().put("key_mc_image_infors", (Object) imagesJson.toString());
            } else {
                // No images: those of an earlier draft must not come back with this one.
                PrefsManager.getInstance().remove("key_mc_image_infors");
            }
            // The flag is set only after both draft keys are written; if a put throws first, the
            // flag keeps its old value.
            PrefsManager.getInstance().put("key_mc_is_sava", true);
            // onSuccess fires synchronously with null; no network call is involved.
            listener.onSuccess(null);
        }catch (JSONException e) {
            // A JSONException is only printed, and the listener gets neither onSuccess nor
            // onError.
            e.printStackTrace();
        }
    }

    // 写日志前去掉 token
    private static String withoutToken(String json) {
        // Null or empty input is returned unchanged.
        if (TextUtils.isEmpty(json)) {
            return json;
        }
        try {
            // The token is removed from a parsed copy, and the caller's string is left as is.
            JSONObject copy = new JSONObject(json);
            copy.remove("token");
            return copy.toString();
        } catch (JSONException e) {
            // Text that does not parse as a JSON object comes back as an empty string, so this
            // method never returns unparsed text.
            return "";
        }
    }

}
