/*
 * Declares the asynchronous contract, material, message and order calls of the vendor module.
 * Every method returns nothing and hands its result, or an error, to the Callback given as its
 * last argument, typed to the value it carries. Paged lists take a page index and a page size.
 */
package com.lanlatra.business.vendor;

import java.util.ArrayList;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.model.NameHolder;
import com.lanlatra.business.model.TagInfo;
import com.lanlatra.business.data.MediaItem;
import com.lanlatra.business.data.ProjectDetail;
import com.lanlatra.business.data.ProjectFull;
import com.lanlatra.business.data.ProjectListResult;
import com.lanlatra.business.data.ShareInfo;
import com.lanlatra.business.data.UploadRequest;

public interface ContractApi
{
  void editBespeakTime(String orderId, int timeType, long time, Callback<Boolean> callback);
  
  void addQrCode(long skuId, int payType, long payAmount, String message, Callback<NameHolder> callback);
  
  /**
   * The whole submission goes in one call; coverUrls and assets are passed as lists of strings,
   * and the outcome comes back as a Boolean.
   */
  void submitWork(long customerId, int vendorId, String prodLabel, long startTime, long endTime, String prodReq,
      ArrayList<String> coverUrls, ArrayList<String> assets, int produceTarget, Callback<Boolean> callback);
  
  void addMaterialMessage(long materialId, String message, Callback<String> callback);
  
  void sendMessage(long orderId, String message, ArrayList<String> picUrls, Callback<Boolean> callback);
  
  void updateStatus(long categoryId, int status, int type, String remark, Callback<Boolean> callback);
  
  void listProducts(int pageIndex, int pageSize, Callback<ArrayList<TagInfo>> callback);
  
  void fetchDetail(long vendorId, int pageIndex, int pageSize, int status, Callback<ProjectListResult> callback);
  
  /**
   * Here the order is identified by a String number, while most other calls here take long or int
   * ids.
   */
  void fetchContract(String orderNo, Callback<UploadRequest> callback);
  
  void listBuildingMaterials(long orderId, int pageIndex, int pageSize, int status, Callback<ProjectListResult> callback);
  
  void listOrderCounts(long employeeId, Callback<ArrayList<MediaItem>> callback);
  
  void fetchOssToken(Callback<ShareInfo> callback);
  
  void fetchOrderInfo(long recordId, Callback<ProjectDetail> callback);
  
  void fetchBuildingMaterial(long materialId, Callback<ProjectFull> callback);
  
  void nextMaterialStatus(long materialId, Callback<String> callback);
}
