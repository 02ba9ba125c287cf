/*
 * Joins four delegate APIs behind the one BusinessService interface and hands every call straight
 * to one of them, adding no logic of its own; results, errors and completion reach the caller only
 * through the callback passed in. getInstance builds one shared instance under a static lock, and
 * the constructor creates the four delegates, so all callers going through BusinessFactory share
 * them and any state they hold. Delegates split by topic: account and staff calls go to
 * sessionApi, orders, materials and projects to projectApi, message listing and counts to
 * commentApi, and the item catalog and uploads to imageApi.
 */
package com.lanlatra.business.facade;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.model.NameHolder;
import com.lanlatra.business.model.TagInfo;
import com.lanlatra.business.data.CategoryInfo;
import com.lanlatra.business.data.ContentItem;
import com.lanlatra.business.data.EmptyResult;
import com.lanlatra.business.data.FileInfo;
import com.lanlatra.business.data.FileInfoDetail;
import com.lanlatra.business.data.McInfo;
import com.lanlatra.business.data.MediaItem;
import com.lanlatra.business.data.PagedResult;
import com.lanlatra.business.data.ProjectDetail;
import com.lanlatra.business.data.ProjectFull;
import com.lanlatra.business.data.ProjectListResult;
import com.lanlatra.business.data.RecordSummary;
import com.lanlatra.business.data.ShareInfo;
import com.lanlatra.business.data.SummaryItem;
import com.lanlatra.business.data.UploadRequest;
import com.lanlatra.business.vendor.ContractApi;
import com.lanlatra.business.vendor.ItemApi;
import com.lanlatra.business.vendor.ItemApiImpl;
import com.lanlatra.business.vendor.StaffApi;
import com.lanlatra.business.vendor.VendorApi;
import com.lanlatra.business.vendor.VendorMessageServiceImpl;
import com.lanlatra.business.vendor.VendorOrderServiceImpl;
import com.lanlatra.business.vendor.VendorRepository;

import java.util.ArrayList;
import java.util.Map;

public class BusinessServiceImpl implements BusinessService {
    /**
     * Holds a VendorRepository typed as ItemApi; receives login, logout, verify code, password,
     * push token, order assignment and staff list calls.
     */
    private ItemApi sessionApi;
    /**
     * A VendorOrderServiceImpl typed as ContractApi, serving order, material, project,
     * message-send and QR code calls.
     */
    private ContractApi projectApi;
    /**
     * A VendorMessageServiceImpl typed as StaffApi, serving message list, mark-read and count
     * calls.
     */
    private StaffApi commentApi;
    /**
     * An ItemApiImpl typed as VendorApi, serving item pages, statuses, drafts, category search,
     * single-item lookup, uploads, sale type and reset.
     */
    private VendorApi imageApi;
    /**
     * Set on the first getInstance call and not reassigned afterwards.
     */
    private static BusinessServiceImpl instance;
    /**
     * Private static monitor, so only getInstance synchronizes on it.
     */
    private static Object lock=new Object();
    public static  BusinessServiceImpl getInstance(){
        // Both the null check and the assignment run under the lock, so two threads making the
        // first call at once still get the same object; every later call also takes the lock.
        synchronized (lock){
            if(instance==null){
                instance=new BusinessServiceImpl();
            }
            return instance;
        }
    }
    /**
     * Public, so direct construction yields a separate object with its own four delegates, apart
     * from the shared instance.
     */
    public BusinessServiceImpl(){
        sessionApi=new VendorRepository();
        projectApi=new VendorOrderServiceImpl();
        commentApi=new VendorMessageServiceImpl();
        imageApi=new ItemApiImpl();
    }

    @Override
    public void reset() {
        // The only call here without a callback; it returns when the delegate's reset returns.
        imageApi.reset();
    }

    @Override
    public void setSaleType(int saleType, long skuId, Callback<Boolean> callback) {
        imageApi.setSaleType(saleType,skuId,callback);
    }

    @Override
    public void fetchItem(long id, int typeId, int page, int size, Callback<PagedResult> callback) {
        // Pages the item list; typeId carries the sale type from SearchApiImpl.fetchItemPage.
        imageApi.fetchItem(id,typeId,page,size,callback);
    }

    @Override
    public void listItemStatuses(long vendorId, Callback<ArrayList<CategoryInfo>> callback) {
        imageApi.listItemStatuses(vendorId,callback);
    }

    @Override
    public void loadDraft(Callback<McInfo> callback) {
        imageApi.loadDraft(callback);
    }

    @Override
    public void findCategories(String name, int pageNo, int pageSize, Callback<ArrayList<RecordSummary>> callback) {
        imageApi.findCategories(name,pageNo,pageSize,callback);
    }

    /**
     * The String lookup of one item; fetchItem(long, int, int, int, …) lists a page of them.
     */
    @Override
    public void fetchOrder(String text, Callback<SummaryItem> callback) {
       imageApi.fetchOrder(text,callback);
    }

    @Override
    public void upload(String picUrls, String itemName, String description, long brandTagId, int partNumber, String bookPrice, String originalPrice, String prepayPrice, String itemCode, String color, String model, String characteristic, String catena, String material, String height, String length, String promotionSlogan, String technique, Callback<String> callback) {
       // Order must match the delegate's: most of the 18 values are Strings, so a swap between two
       // of them still compiles.
       imageApi.upload(picUrls,itemName,description,brandTagId,partNumber,bookPrice,originalPrice,prepayPrice,itemCode,color,model,characteristic,catena,material,height,length,promotionSlogan,technique,callback);
    }

    @Override
    public void upload(ArrayList<String> images, Map<String, String> imageUrls, String itemPic, String itemName, String itemDescription, String brandName, String pinName, long tagId, int partNumber, String bookPrice, String originalPrice, String prepayPrice, String itemCode, String color, String model, String characteristic, String catena, String material, String height, String length, String promotionSlogan, String technique, Callback<String> onComplete) {
        // This overload carries the images as a list plus a String-to-String map of image URLs,
        // and item picture, brand and pin names ahead of the fields it shares with the other
        // upload.
        imageApi.upload(images,imageUrls,itemPic,itemName,itemDescription,brandName,pinName,tagId,partNumber,bookPrice,originalPrice,prepayPrice,itemCode,color,model,characteristic,catena,material,height,length,promotionSlogan,technique,onComplete);
    }

    @Override
    public void listMessages(int page, int pageSize, Callback<ArrayList<ContentItem>> callback) {
        commentApi.listMessages(page,pageSize,callback);
    }

    @Override
    public void updateStatus(long id, int typeId, int status, String remark, Callback<Boolean> callback) {
        projectApi.updateStatus(id,typeId,status,remark,callback);
    }

    @Override
    public void addQrCode(long skuId, int payType, long payAmount, String message, Callback<NameHolder> callback) {
        projectApi.addQrCode(skuId,payType,payAmount,message,callback);
    }

    @Override
    public void markMessageRead(long msgId, Callback<String> callback) {
        commentApi.markMessageRead(msgId,callback);
    }

    @Override
    public void fetchCount(Callback<Integer> callback) {
        // Delivers the count as an Integer through the callback, reached from
        // CountApiImpl.fetchCount.
        commentApi.fetchCount(callback);
    }

    @Override
    public void sendMessage(long id, String text, ArrayList<String> images, Callback<Boolean> callback) {
        projectApi.sendMessage(id,text,images,callback);
    }

    @Override
    public void submitWork(long id, int typeId, String name, long type, long startAt, String tag, ArrayList<String> tagText, ArrayList<String> images, int hasAttachment, Callback<Boolean> callback) {
       // Reached from ContentApiImpl.createItem; the ten arguments keep their order through both
       // hops.
       projectApi.submitWork(id,typeId,name,type,startAt,tag,tagText,images,hasAttachment,callback);
    }

    @Override
    public void requestVerifyCode(String verifyPhone, Callback<EmptyResult> callback) {
        // Success delivers an EmptyResult, so onSuccess carries no data for this call.
        sessionApi.requestVerifyCode(verifyPhone,callback);
    }

    @Override
    public void changePassword(String oldPassword, String newPassword, Callback<Boolean> callback) {
        sessionApi.changePassword(oldPassword,newPassword,callback);
    }

    @Override
    public void addMaterialMessage(long materialId, String message, Callback<String> callback) {
        projectApi.addMaterialMessage(materialId,message,callback);
    }
    @Override
    public void fetchBuildingMaterial(long materialId, Callback<ProjectFull> callback) {
        projectApi.fetchBuildingMaterial(materialId,callback);
    }

    @Override
    public void login(String loginName, String password, Callback<FileInfo> callback) {
        // Both login paths, this and loginByCode, deliver a FileInfo on success.
        sessionApi.login(loginName,password,callback);
    }

    @Override
    public void editBespeakTime(String orderId, int timeType, long time, Callback<Boolean> callback) {
        projectApi.editBespeakTime(orderId,timeType,time,callback);
    }

    @Override
    public void fetchContract(String brandName, Callback<UploadRequest> callback) {
        // The parameter is named brandName here but carries ContentApiImpl.fetchContract's
        // orderNo.
        projectApi.fetchContract(brandName,callback);
    }

    @Override
    public void loginByCode(String verifyPhone, String verifyCode, Callback<FileInfo> callback) {
        sessionApi.loginByCode(verifyPhone,verifyCode,callback);
    }

    @Override
    public void listBuildingMaterials(long userId, int typeId, int page, int pageSize, Callback<ProjectListResult> callback) {
       projectApi.listBuildingMaterials(userId,typeId,page,pageSize,callback);
    }

    @Override
    public void listOrderCounts(long employeeId, Callback<ArrayList<MediaItem>> callback) {
        projectApi.listOrderCounts(employeeId,callback);
    }

    @Override
    public void fetchOssToken(Callback<ShareInfo> callback) {
      // Delivers a ShareInfo; ContentApiImpl.fetchShareInfo calls it.
      projectApi.fetchOssToken(callback);
    }

    @Override
    public void nextMaterialStatus(long materialId, Callback<String> callback) {
        projectApi.nextMaterialStatus(materialId,callback);
    }

    @Override
    public void fetchOrderInfo(long orderId, Callback<ProjectDetail> callback) {
        // Delivers one ProjectDetail; the paged fetchDetail below delivers a ProjectListResult
        // instead.
        projectApi.fetchOrderInfo(orderId,callback);
    }

    @Override
    public void listProducts(int page, int pageSize, Callback<ArrayList<TagInfo>> callback) {
      projectApi.listProducts(page,pageSize,callback);
    }
    @Override
    public void fetchDetail(long userId, int typeId, int page, int pageSize, Callback<ProjectListResult> callback) {
       // Pages projects into a ProjectListResult; ContentApiImpl.fetchPage calls it with an
       // orderId in the userId slot.
       projectApi.fetchDetail(userId,typeId,page,pageSize,callback);
    }

    @Override
    public void logout(Callback<Boolean> callback) {
      sessionApi.logout(callback);
    }

    @Override
    public void updatePushToken(String xgToken, Callback<Boolean> callback) {
       sessionApi.updatePushToken(xgToken,callback);
    }

    @Override
    public void assignOrder(String orderId, String staffIds, Callback<Boolean> callback) {
        // Takes the staff ids as one String and passes it on unchanged.
        sessionApi.assignOrder(orderId,staffIds,callback);
    }

    @Override
    public void listStaffs(Callback<ArrayList<FileInfoDetail>> callback) {
        // Delivers FileInfoDetail entries, the FileInfo subtype carrying a page count.
        sessionApi.listStaffs(callback);
    }
}
