/*
 * Declares the vendor-side item, draft, category, order and upload calls. Apart from reset, each
 * one delivers its result asynchronously through the Callback passed last.
 */
package com.lanlatra.business.vendor;

import java.util.ArrayList;
import java.util.Map;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.CategoryInfo;
import com.lanlatra.business.data.McInfo;
import com.lanlatra.business.data.PagedResult;
import com.lanlatra.business.data.RecordSummary;
import com.lanlatra.business.data.SummaryItem;

public interface VendorApi {
  void reset();
  
  void setSaleType(int saleType, long skuId, Callback<Boolean> callback);
  
  /**
   * Takes the vendor id and sale type together with the page number and page size, and returns the
   * page as a PagedResult.
   */
  void fetchItem(long vendorId, int saleType, int pageNo, int pageSize,
      Callback<PagedResult> callback);
  
  void listItemStatuses(long vendorId, Callback<ArrayList<CategoryInfo>> callback);
  
  void loadDraft(Callback<McInfo> callback);
  
  void findCategories(String name, int pageNo, int pageSize,
      Callback<ArrayList<RecordSummary>> callback);
  
  void fetchOrder(String orderNo, Callback<SummaryItem> callback);
  
  /**
   * The two upload overloads differ by parameter list. This one takes flat strings, with
   * materials, control and showcase passed as JSON text; the other takes an image list and a
   * parameter map. Both report a String result.
   */
  void upload(String bossName, String contactName, String phoneNumber,
      long time, int budget, String materialIds, String province, String city, String county, String street,
      String width, String height, String materialsJson, String other, String controlJson, String showcaseJson,
      String attachments, String remarks, Callback<String> callback);
  
  void upload(ArrayList<String> imgs, Map<String, String> parameters,
      String other, String size, String material, String title, String outlineDesign, long time, int cost,
      String productLabel, String productNeed, String category, String province, String city, String county,
      String street, String otherInfo, String info, String manager, String region, String system,
      String remarks,
      Callback<String> callback);
}
