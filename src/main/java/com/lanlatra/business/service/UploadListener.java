package com.lanlatra.business.service;

/**
 * Callback interface for uploads. position receives the item id, and tag receives the local file
 * path.
 */
public interface UploadListener {

    public void onUploadSucceeded(String url, String tag,
            int groupId, int position);

    public void onUploadProgress(int progress,
            int groupId, int position);

    public void onUploadFailed(String tag, String desc,
            int groupId, int position);
}
