package com.lanlatra.business.data;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.facade.BusinessFactory;
import com.lanlatra.business.facade.BusinessService;

import java.util.ArrayList;

/**
 * The service is fetched once here, so every call goes to the shared singleton. File-named methods
 * map to item-named service calls.
 */
public class UserApiImpl implements UserApi {
    private BusinessService service;
    public UserApiImpl(){
      service=BusinessFactory.getService();
    }
    @Override
    public void fetchFileDetail(String brandId, String itemCode, Callback<FileInfo> callback) {
        service.loginByCode(brandId,itemCode,callback);
    }

    @Override
    public void checkFile(String categoryId, String keyword, Callback<Boolean> callback) {
        service.changePassword(categoryId,keyword,callback);
    }

    /**
     * listFiles is not part of UserApi, so it can only be reached through a UserApiImpl reference.
     */
    public void listFiles(Callback<ArrayList<FileInfoDetail>> callback){
        service.listStaffs(callback);
    }

    @Override
    public void fetchResult(String brandId, Callback<EmptyResult> callback){
        service.requestVerifyCode(brandId,callback);
    }

    @Override
    public void verifyLogin(Callback<Boolean> callback){
       service.logout(callback);
    }

    /**
     * deleteFile is also outside UserApi. It goes to assignOrder with path as the second
     * argument.
     */
    public void deleteFile(String result, String path, Callback<Boolean> callback){
        service.assignOrder(result,path,callback);
    }

    @Override
    public void removeItem(String result, Callback<Boolean> callback) {
        service.updatePushToken(result,callback);
    }

    /**
     * This has the same parameter types as fetchFileDetail but calls login, not
     * loginByCode.
     */
    @Override
    public void fetchFileInfo(String keyword, String category, Callback<FileInfo> callback) {
       service.login(keyword,category,callback);
    }
}
