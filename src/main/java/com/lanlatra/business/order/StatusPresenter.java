/*
 * Drives a ListDataView for choosing staff for an order. loadTimeline checks the network and
 * fetches the staff list through UserApiImpl.listStaffs into StatusCallback. submitOrders sends
 * the chosen contacts to assignOrder, and SubmitCallback reports the outcome back.
 */
package com.lanlatra.business.order;

import android.content.Context;

import com.lanlatra.business.base.SessionHandler;
import com.lanlatra.business.model.Contact;
import com.lanlatra.business.data.UserApiImpl;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.view.ListDataView;

import java.util.ArrayList;

public class StatusPresenter extends SessionHandler {
    private UserApiImpl model;
    ListDataView view;
    Context context;

    public StatusPresenter(ListDataView view) {
        this.view = view;
        model = new UserApiImpl();
    }

    /**
     * The count is shown either way, but loading is enabled only for a positive number, so 0 and
     * negative numbers disable it.
     */
    public void updateBadge(int number) {
        if (number > 0) {
            view.showCount(number);
            view.setLoadingEnabled(true);
        } else {
            view.showCount(number);
            view.setLoadingEnabled(false);
        }
    }

    /**
     * 初始化获取列表
     *
     * @param orderId
     */
    public void loadTimeline(long orderId) {
        // setContext must be called first. When offline, only showRetry runs and nothing is
        // requested.
        if (checkConnection(context)) {
            view.hideRetry();
            fetchDetail(orderId, false);
        } else {
            view.showRetry();
        }
    }


    public void fetchDetail(long id, boolean refresh) {
        model.listStaffs(new StatusCallback(this, refresh));
    }

    /**
     * 提交订单状态
     */
    public void submitOrders(ArrayList<Contact> files, long orderId) {
        // Ids are joined with a trailing comma, so contacts with ids 3 and 7 give "3,7,". A null
        // or empty list sends an empty string.
        StringBuilder selectedIds = new StringBuilder("");
        if (files != null) {
            for (int i = 0; i < files.size(); i++) {
                selectedIds.append(files.get(i).id);
                selectedIds.append(",");
            }
        }
        AppLog.verbose("biz", "orderId=====>" + orderId);
        // The same files list is handed to SubmitCallback, which returns it to the view with the
        // result.
        model.assignOrder(String.valueOf(orderId), selectedIds.toString(), new SubmitCallback(this, files));
    }

    public void setContext(Context ctx) {
        context = ctx;
    }

}
