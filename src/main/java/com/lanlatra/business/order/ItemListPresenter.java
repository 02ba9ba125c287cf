package com.lanlatra.business.order;

import android.content.Context;

import com.lanlatra.business.base.SessionHandler;
import com.lanlatra.business.data.UserApiImpl;
import com.lanlatra.business.view.PersonnelView;

/**
 * Loads the staff list with each person's order count for the personnel tab.
 */
public class ItemListPresenter extends SessionHandler {
    private UserApiImpl model;
    PersonnelView view;
    Context context;

    public ItemListPresenter(PersonnelView view) {
        this.view = view;
        model = new UserApiImpl();
    }

    /**
     * First load, also used by the retry button. When offline only the no-network text is shown.
     */
    public void start(Context context) {
        this.context = context;
        if (checkConnection(context)) {
            view.hideRetry();
            model.listStaffs(new OrderListCallback(this, false));
        } else {
            view.showNoNetwork();
        }
    }

    /**
     * Pull-to-refresh. start must have run first, since it sets the context.
     */
    public void refresh() {
        if (checkConnection(context)) {
            model.listStaffs(new OrderListCallback(this, true));
        } else {
            view.stopRefresh();
            view.showNoNetwork();
        }
    }
}
