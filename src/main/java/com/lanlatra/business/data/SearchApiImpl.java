package com.lanlatra.business.data;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.facade.BusinessFactory;
import com.lanlatra.business.facade.BusinessService;

import java.util.ArrayList;
import java.util.Map;

/**
 * Only fetchItem comes from SearchApi. Everything else here forwards unchecked to the shared
 * service.
 */
public class SearchApiImpl implements  SearchApi {
    private BusinessService service;
    public SearchApiImpl(){
        service=BusinessFactory.getService();
    }
    /**
     * This resets only the VendorApi delegate behind the service.
     */
    public void reset(){
        service.reset();
    }

    public void removeImage(int userId,long imageId,Callback<Boolean> callback){
        service.setSaleType(userId,imageId,callback);
    }
    /**
     * The fourth argument arrives as fetchItem's size.
     */
    public void fetchImagePage(long userId, int typeId, int page, int totalPages, Callback<PagedResult> callback) {
        service.fetchItem(userId,typeId,page,totalPages,callback);
    }

    /**
     * All 22 values reach service.upload in exactly this order. The names here differ from the
     * service's, so position alone decides which field gets each value.
     */
    public void submitUpload(ArrayList<String> result,Map<String, String> filePaths, String text,String body,String secret1,String secret2,String days,long type, int s1, String key2, String stagText,String text_id,String text_type_id, String brand, String model, String place, String category, String place2,String from, String planner, String promoter, String priceLevel, Callback<String> onComplete){
        service.upload(result,filePaths,text,body,secret1,secret2,        days,type,s1,key2,stagText,text_id,text_type_id,brand,model,place,category,place2,from,planner,promoter,priceLevel,onComplete);
    }

    public void fetchTags(long userId, Callback<ArrayList<CategoryInfo>> callback){
        service.listItemStatuses(userId,callback);
    }


    public void summary(Callback<McInfo> callback){
        service.fetchProfile(callback);
    }

    /**
     * keyword, imageLimit and tagId arrive as findCategories' text, typeId and size, in that order.
     */
    public void searchImages(String keyword,int imageLimit,int tagId,Callback<ArrayList<RecordSummary>> callback){
        service.findCategories(keyword,imageLimit,tagId,callback);
    }

    @Override
    public void fetchItem(String itemCode, Callback<SummaryItem> callback) {
         service.fetchOrder(itemCode,callback);
    }

    /**
     * The 18-value upload (service.upload's other overload). key1 is its only long and s its only
     * int.
     */
    public void uploadImage(String s1,String secret1,String secret2,long key1, int s, String from1, String from2, String stage_text,String ip_from, String designer_from, String from3, String catCode,String remark2, String remark, String c_head2, String c_ip_form, String c_designer_form,String c_price_level, Callback<String> callback){
        service.upload(s1,secret1,secret2,key1,        s,        from1,        from2,      stage_text, ip_from, designer_from,        from3,      catCode, remark2,remark,c_head2,c_ip_form,c_designer_form,c_price_level, callback);
    }
}
