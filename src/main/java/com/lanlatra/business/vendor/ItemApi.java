/*
 * Declares account and order operations: password and verify-code login, logout, password change,
 * staff listing, order lookup by skuId, order assignment and push-token update. Each takes a
 * Callback as its last parameter, and the result is delivered through it.
 */
package com.lanlatra.business.vendor;

import java.util.ArrayList;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.EmptyResult;
import com.lanlatra.business.data.FileInfo;
import com.lanlatra.business.data.FileInfoDetail;
import com.lanlatra.business.data.SummaryItem;

public interface ItemApi
{

    void logout(Callback<Boolean> listener);

    void requestVerifyCode(String verifyPhone, Callback<EmptyResult> listener);

    void fetchOrder(String skuId, Callback<SummaryItem> listener);

    void changePassword(String oldPswd, String newPswd, Callback<Boolean> listener);

    void assignOrder(String orderId, String staffIds, Callback<Boolean> listener);

    void listStaffs(Callback<ArrayList<FileInfoDetail>> listener);

    void login(String loginName, String password, Callback<FileInfo> listener);

    void loginByCode(String verifyPhone, String verifyCode, Callback<FileInfo> listener);

    void updatePushToken(String xgToken, Callback<Boolean> listener);
}
