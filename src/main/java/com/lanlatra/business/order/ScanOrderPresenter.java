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

    public void loadDetail(int priority, int state) {
        model.listTasks(priority, state, new DetailListCallback(this));
    }

    public void loadItem(long id, int type, long albumId, String orderId, String stateType) {
        // albumId reaches the callback as its itemId and orderId as its title. id is used only for
        // the request.
        model.fetchRecord(id, type, albumId, stateType, new DetailItemCallback(this, type, albumId, orderId));
    }
}
