package com.lanlatra.business.view;

import com.lanlatra.business.data.McInfo;

/**
 * What UploadPresenter needs from the add-item form: the field values it sends or saves, the
 * restored draft, and the upload and request outcomes.
 */
public interface McFormCallback {

    void onImageItemChanged(int progress, int groupId, int position);

    void onUploadSuccess(String url, String objectKey, int groupId, int position);

    void onUploadFailure(String objectKey, String desc, int groupId, int position);

    void showLoading();

    void hideLoading();

    void showToast(String message);

    void fillMcInfo(McInfo mcInfo);

    void closeActivity();

    String getMcName();

    String getMcCode();

    String getParentName();

    String getBrandName();

    long getTagId();

    int getStatusValue();

    String getSpecValue();

    String getUnitValue();

    String getQuantityValue();

    String getDanWeiValue();

    String getPriceValue();

    String getDescriptionValue();

    String getNoteValue();

    String getSerialValue();

    String getAddressValue();

    String getUsageValue();

    String getCategoryValue();

    String getStandardValue();

    String getCodeValue();
}
