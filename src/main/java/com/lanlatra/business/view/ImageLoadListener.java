package com.lanlatra.business.view;

import android.view.View;
import android.widget.BaseAdapter;

import com.lanlatra.business.util.AppLog;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Logs a detail picture that fails to load; the cell keeps its placeholder.
 */
class ImageLoadListener extends SimpleImageLoadingListener {
    final BaseAdapter adapter;

    /**
     * adapter is an ImageGridAdapter or a ContractImageAdapter.
     */
    ImageLoadListener(BaseAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        AppLog.verbose("biz", "load failed " + imageUri);
    }
}
