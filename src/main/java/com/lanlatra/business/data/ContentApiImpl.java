/*
 * Adapts content calls onto the shared BusinessService: the constructor fetches it from
 * BusinessFactory once, and every method forwards its arguments and callback unchanged to one
 * service method, so results and errors arrive only through that callback. Several methods map
 * onto differently named service calls; for example fetchShareInfo goes to fetchOssToken,
 * fetchDetail to fetchOrderInfo and createItem to submitWork. Methods outside ContentApi, such as
 * listProducts or addQrCode, are reachable only through a ContentApiImpl reference.
 */
package com.lanlatra.business.data;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.model.NameHolder;
import com.lanlatra.business.model.TagInfo;
import com.lanlatra.business.facade.BusinessFactory;
import com.lanlatra.business.facade.BusinessService;

import java.util.ArrayList;

public class ContentApiImpl implements ContentApi {
    private BusinessService service;
    public ContentApiImpl(){
        // BusinessFactory returns the lazily created singleton, so every ContentApiImpl shares one
        // service and its four delegates.
        service= BusinessFactory.getService();
    }
    public void listOrderCounts(long employeeId, Callback<ArrayList<MediaItem>> callback){
       service.listOrderCounts(employeeId,callback);
    }

    public void listProducts(int pageNo,int pageSize,Callback<ArrayList<TagInfo>> callback){
        service.listProducts(pageNo,pageSize,callback);
    }

    public void sendMessage(long orderId,String message,ArrayList<String> picUrls,Callback<Boolean> callback){
        service.sendMessage(orderId,message,picUrls,callback);
    }


    /**
     * Forwards by position as listBuildingMaterials(userId, typeId, page, pageSize).
     */
    public void fetchPagedList(long userId,int projectType,int page,int pageSize,Callback<ProjectListResult> callback){
       service.listBuildingMaterials(userId,projectType,page,pageSize,callback);
    }

    public void addQrCode(long skuId,int payType,long payAmount,String message,Callback<NameHolder> callback){
        service.addQrCode(skuId,payType,payAmount,message,callback);
    }

    public void fetchContract(String orderNo,Callback<UploadRequest> callback){
        service.fetchContract(orderNo,callback);
    }

    public void editBespeakTime(String orderId, int timeType, long time, Callback<Boolean> callback){
        service.editBespeakTime(orderId,timeType,time,callback);
    }

    public void addMaterialMessage(long materialId,String message,Callback<String> callback){
        service.addMaterialMessage(materialId,message,callback);
    }

    public void fetchShareInfo(Callback<ShareInfo> callback){
        service.fetchOssToken(callback);
    }

    public void fetchDetail(long orderId,Callback<ProjectDetail> callback){
        service.fetchOrderInfo(orderId,callback);
    }

    /**
     * Not the counterpart of fetchDetail: this pages through service.fetchDetail with orderId,
     * typeId, page and pageSize, while fetchDetail above delivers one ProjectDetail.
     */
    public void fetchPage(long orderId,int typeId,int page,int pageSize,Callback<ProjectListResult> callback){
        service.fetchDetail(orderId,typeId,page,pageSize,callback);
    }


    public void nextMaterialStatus(long materialId,Callback<String> callback){
        service.nextMaterialStatus(materialId,callback);
    }
    @Override
    public void fetchBuildingMaterial(long materialId, Callback<ProjectFull> callback) {
        service.fetchBuildingMaterial(materialId,callback);
    }
    @Override
    public void createItem(long orderId, int projectId, String projectName, long projectType, long startAt, String projectTag, ArrayList<String> projectTagText, ArrayList<String> imageList, int hasAttachment, Callback<Boolean> callback) {
        // Position decides meaning: orderId becomes submitWork's id and projectId its typeId.
        service.submitWork(orderId,projectId,projectName,projectType,startAt,projectTag,projectTagText,imageList,hasAttachment,callback);
    }
    @Override
    public void updateItem(long orderId, int projectId, int hasAttachment, String note, Callback<Boolean> callback) {
        // Arguments pass by position into updateStatus(id, typeId, status, remark), so
        // hasAttachment lands in the status slot and note in remark.
        service.updateStatus(orderId,projectId,hasAttachment,note,callback);
    }
}
