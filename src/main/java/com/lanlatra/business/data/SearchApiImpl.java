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
     * All 22 values reach service.upload in exactly this order; position alone decides which field
     * gets each value.
     */
    public void submitUpload(ArrayList<String> images,Map<String, String> imageUrls, String itemPic,String itemName,String itemDescription,String brandName,String pinName,long tagId, int partNumber, String bookPrice, String originalPrice,String prepayPrice,String itemCode, String color, String model, String characteristic, String catena, String material,String height, String length, String promotionSlogan, String technique, Callback<String> onComplete){
        service.upload(images,imageUrls,itemPic,itemName,itemDescription,brandName,pinName,tagId,partNumber,bookPrice,originalPrice,prepayPrice,itemCode,color,model,characteristic,catena,material,height,length,promotionSlogan,technique,onComplete);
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
     * The 18-value upload (service.upload's other overload). brandTagId is its only long and
     * partNumber its only int.
     */
    public void uploadImage(String picUrls,String itemName,String description,long brandTagId, int partNumber, String bookPrice, String originalPrice, String prepayPrice,String itemCode, String color, String model, String characteristic,String catena, String material, String height, String length, String promotionSlogan,String technique, Callback<String> callback){
        service.upload(picUrls,itemName,description,brandTagId,partNumber,bookPrice,originalPrice,prepayPrice,itemCode,color,model,characteristic,catena,material,height,length,promotionSlogan,technique,callback);
    }
}
