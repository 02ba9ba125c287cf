/*
 * Forwards item catalog requests to the shared BusinessService obtained from BusinessFactory at
 * construction; every method hands its arguments and callback straight to one service method. Only
 * fetchItem belongs to SearchApi, and it routes to service.fetchOrder, while fetchItemPage routes
 * to service.fetchItem, so the names cross over. The other methods, including both upload variants
 * and reset, are reachable only through a SearchApiImpl reference.
 */
package com.lanlatra.business.data;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.facade.BusinessFactory;
import com.lanlatra.business.facade.BusinessService;

import java.util.ArrayList;
import java.util.Map;

public class SearchApiImpl implements  SearchApi {
    private BusinessService service;
    public SearchApiImpl(){
        service=BusinessFactory.getService();
    }
    public void reset(){
        // Takes no callback, so nothing reports when or whether the reset finished.
        service.reset();
    }

    public void setSaleType(int saleType,long skuId,Callback<Boolean> callback){
        service.setSaleType(saleType,skuId,callback);
    }
    public void fetchItemPage(long vendorId, int saleType, int pageNo, int pageSize, Callback<PagedResult> callback) {
        // vendorId and saleType reach fetchItem's id and typeId slots by position; pageNo and
        // pageSize pass on as page and size.
        service.fetchItem(vendorId,saleType,pageNo,pageSize,callback);
    }

    /**
     * All 22 values reach service.upload in exactly this order; position alone decides which field
     * gets each value.
     */
    public void submitUpload(ArrayList<String> images,Map<String, String> imageUrls, String itemPic,String itemName,String itemDescription,String brandName,String pinName,long tagId, int partNumber, String bookPrice, String originalPrice,String prepayPrice,String itemCode, String color, String model, String characteristic, String catena, String material,String height, String length, String promotionSlogan, String technique, Callback<String> onComplete){
        service.upload(images,imageUrls,itemPic,itemName,itemDescription,brandName,pinName,tagId,partNumber,bookPrice,originalPrice,prepayPrice,itemCode,color,model,characteristic,catena,material,height,length,promotionSlogan,technique,onComplete);
    }

    public void listItemStatuses(long vendorId, Callback<ArrayList<CategoryInfo>> callback){
        service.listItemStatuses(vendorId,callback);
    }


    public void loadDraft(Callback<McInfo> callback){
        service.loadDraft(callback);
    }

    public void findCategories(String name,int pageNo,int pageSize,Callback<ArrayList<RecordSummary>> callback){
        service.findCategories(name,pageNo,pageSize,callback);
    }

    @Override
    public void fetchItem(String itemCode, Callback<SummaryItem> callback) {
         // Looks up one item by its code; the paged listing of items is fetchItemPage.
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
