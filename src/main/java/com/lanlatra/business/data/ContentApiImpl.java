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
        service= BusinessFactory.getService();
    }
    /**
     * fetchImages calls service.listOrderCounts. In this class a method's name does not tell you
     * which service call it uses.
     */
    public void fetchImages(long userId, Callback<ArrayList<MediaItem>> callback){
       service.listOrderCounts(userId,callback);
    }

    public void listTasks(int userId,int typeId,Callback<ArrayList<TagInfo>> callback){
        service.listProducts(userId,typeId,callback);
    }

    public void updateTags(long userId,String tags,ArrayList<String> tagText,Callback<Boolean> callback){
        service.sendMessage(userId,tags,tagText,callback);
    }


    /**
     * Forwards by position as fetchSchedule(userId, typeId, page, pageSize).
     */
    public void fetchPagedList(long userId,int projectType,int page,int pageSize,Callback<ProjectListResult> callback){
       service.fetchSchedule(userId,projectType,page,pageSize,callback);
    }

    public void fetchRecord(long userId,int typeId,long recordId,String text,Callback<NameHolder> callback){
        service.addQrCode(userId,typeId,recordId,text,callback);
    }

    public void fetchSearchResult(String brandName,Callback<UploadRequest> callback){
        service.fetchContract(brandName,callback);
    }

    public void removeItem(String mediaIdList, int typeId, long userId, Callback<Boolean> callback){
        service.editBespeakTime(mediaIdList,typeId,userId,callback);
    }

    public void fetchName(long userId,String remark,Callback<String> callback){
        service.addMaterialMessage(userId,remark,callback);
    }

    public void fetchShareInfo(Callback<ShareInfo> callback){
        service.fetchOssToken(callback);
    }

    /**
     * This fetchDetail(long) implements ContentApi through fetchOrderInfo. fetchPage below is the
     * one that calls service.fetchDetail.
     */
    public void fetchDetail(long orderId,Callback<ProjectDetail> callback){
        service.fetchOrderInfo(orderId,callback);
    }

    public void fetchPage(long orderId,int typeId,int page,int pageSize,Callback<ProjectListResult> callback){
        service.fetchDetail(orderId,typeId,page,pageSize,callback);
    }


    /**
     * fetchTitle calls service.nextMaterialStatus, which is a different service call from this class's
     * own fetchImages.
     */
    public void fetchTitle(long userId,Callback<String> callback){
        service.nextMaterialStatus(userId,callback);
    }
    @Override
    public void fetchFull(long userId, Callback<ProjectFull> callback) {
        service.fetchStatistics(userId,callback);
    }
    @Override
    public void createItem(long orderId, int projectId, String projectName, long projectType, long startAt, String projectTag, ArrayList<String> projectTagText, ArrayList<String> imageList, int hasAttachment, Callback<Boolean> callback) {
        service.submitWork(orderId,projectId,projectName,projectType,startAt,projectTag,projectTagText,imageList,hasAttachment,callback);
    }
    /**
     * Forwards by position to updateStatus(id, typeId, status, remark), so the third int arrives
     * as status.
     */
    @Override
    public void updateItem(long orderId, int projectId, int hasAttachment, String note, Callback<Boolean> callback) {
        service.updateStatus(orderId,projectId,hasAttachment,note,callback);
    }
}
