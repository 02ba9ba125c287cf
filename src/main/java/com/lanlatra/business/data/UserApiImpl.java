package com.lanlatra.business.data;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.facade.BusinessFactory;
import com.lanlatra.business.facade.BusinessService;

import java.util.ArrayList;

/**
 * The service is fetched once here, so every call goes to the shared singleton.
 */
public class UserApiImpl implements UserApi {
    private BusinessService service;
    public UserApiImpl(){
      service=BusinessFactory.getService();
    }
    @Override
    public void loginByCode(String verifyPhone, String verifyCode, Callback<FileInfo> callback) {
        service.loginByCode(verifyPhone,verifyCode,callback);
    }

    @Override
    public void changePassword(String oldPassword, String newPassword, Callback<Boolean> callback) {
        service.changePassword(oldPassword,newPassword,callback);
    }

    /**
     * listStaffs is not part of UserApi, so it can only be reached through a UserApiImpl reference.
     */
    public void listStaffs(Callback<ArrayList<FileInfoDetail>> callback){
        service.listStaffs(callback);
    }

    @Override
    public void requestVerifyCode(String verifyPhone, Callback<EmptyResult> callback){
        service.requestVerifyCode(verifyPhone,callback);
    }

    @Override
    public void logout(Callback<Boolean> callback){
       service.logout(callback);
    }

    /**
     * assignOrder is also outside UserApi.
     */
    public void assignOrder(String orderId, String staffIds, Callback<Boolean> callback){
        service.assignOrder(orderId,staffIds,callback);
    }

    @Override
    public void updatePushToken(String xgToken, Callback<Boolean> callback) {
        service.updatePushToken(xgToken,callback);
    }

    @Override
    public void login(String loginName, String password, Callback<FileInfo> callback) {
       service.login(loginName,password,callback);
    }
}
