package com.lanlatra.business.data;

import com.lanlatra.business.callback.Callback;

/**
 * fetchFileInfo and fetchFileDetail share a signature, but UserApiImpl sends them to different
 * service calls.
 */
public interface UserApi {
   public void verifyLogin(Callback<Boolean> callback);
   void fetchResult(String brandId, Callback<EmptyResult> callback);
   void fetchFileInfo(String brandId, String itemCode, Callback<FileInfo> callback);
   void removeItem(String result, Callback<Boolean> callback);
   void fetchFileDetail(String brandId, String itemCode, Callback<FileInfo> callback);
   void checkFile(String categoryId, String keyword, Callback<Boolean> callback);
}
