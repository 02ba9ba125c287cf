package com.lanlatra.business.order;

import android.content.Context;

import com.lanlatra.business.base.SessionHandler;
import com.lanlatra.business.data.ContentApiImpl;
import com.lanlatra.business.view.OrderMgrView;

/**
 * 任务管理列表
 */
public class ScanOrderPresenter extends SessionHandler {
    public OrderMgrView view;
    public ContentApiImpl model;

    /**
     * context is not stored.
     */
    public ScanOrderPresenter(Context context, OrderMgrView view) {
        model = new ContentApiImpl();
        this.view = view;
    }

    public void loadProducts(int pageNo, int pageSize) {
        model.listProducts(pageNo, pageSize, new ScanProductsCallback(this));
    }

    public void addQrCode(long skuId, int payType, long payAmount, String itemName, String message) {
        // payAmount reaches the callback as its itemId and itemName as its title. skuId is used
        // only for the request.
        model.addQrCode(skuId, payType, payAmount, message, new ScanQrCodeCallback(this, payType, payAmount, itemName));
    }
}
