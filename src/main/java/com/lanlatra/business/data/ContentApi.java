/*
 * Declares content requests for details, materials, share info, booking time and item creation or
 * update; each returns nothing and takes a Callback typed to the value it yields.
 */
package com.lanlatra.business.data;

import com.lanlatra.business.callback.Callback;

import java.util.ArrayList;

/**
 * Results come only through the callback.
 */
public interface ContentApi {
    void fetchDetail(long userId, Callback<ProjectDetail> callback);
    void fetchShareInfo(Callback<ShareInfo> callback);
    void fetchBuildingMaterial(long materialId, Callback<ProjectFull> callback);
    void nextMaterialStatus(long materialId, Callback<String> callback);
    void editBespeakTime(String orderId, int timeType, long time, Callback<Boolean> callback);
    void updateItem(long userId, int typeId, int status, String remark, Callback<Boolean> callback);
    /**
     * Nine values precede the callback and pass on by position, so swapping two of one type, such
     * as projectType and startAt, still compiles.
     */
    void createItem(long userId,int projectId,String projectName,long projectType,long startAt,String projectTag,ArrayList<String> projectTagText,ArrayList<String> imageList,int hasAttachment,Callback<Boolean> callback);

}
