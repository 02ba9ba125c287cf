/*
 * Declares account requests: login by password or verification code, logout, verify-code request,
 * password change and push token update. Each reports through its callback, and both logins
 * deliver a FileInfo.
 */
package com.lanlatra.business.data;

import com.lanlatra.business.callback.Callback;

public interface UserApi {
   void logout(Callback<Boolean> callback);
   void requestVerifyCode(String verifyPhone, Callback<EmptyResult> callback);
   void login(String loginName, String password, Callback<FileInfo> callback);
   void updatePushToken(String xgToken, Callback<Boolean> callback);
   void loginByCode(String verifyPhone, String verifyCode, Callback<FileInfo> callback);
   void changePassword(String oldPassword, String newPassword, Callback<Boolean> callback);
}
