package com.lanlatra.business.view;

/**
 * A contract form (sign or change an order): it gives the presenter the amount, the two times
 * with their texts, the remark and the pay-offline flag, and shows the upload and submit results.
 */
public interface ContractFormView {

    /** The start (delivery) time in milliseconds, 0 until one is chosen. */
    long getStartTime();

    /** The end (install) time in milliseconds, 0 until one is chosen. */
    long getEndTime();

    /** The typed amount, -1 when the field is empty. */
    float getMoney();

    String getRemark();

    /** The start time as shown. */
    String getStartTimeText();

    /** The end time as shown. */
    String getEndTimeText();

    boolean isAgreed();

    void showConfirmDialog(float money, String releaseStartTime, String releaseEndTime);

    void setSubmitEnabled(boolean enabled);

    void showLoading();

    void hideLoading();

    void showToast(String msg);

    void showErrorToast();

    void showMoneyHint();

    void hideMoneyHint();

    /** The amount in hundredths. */
    void onAmountChanged(long price);

    void onContractSigned(boolean success);

    void onProgressUpdate(int totalCount, int index, int status);

    void onUploadSuccess(String objectKey, String filePath, int listType, int position);

    void onImageRemoved(String path, String objKey, int listType, int position);
}
