/*
 * Presenter that starts order-detail requests on the content API and reports results to an
 * InfoView. Each load passes the stored context to the inherited checkConnection, then hands the
 * API a callback holding this presenter. That callback later reads the package-visible view and
 * context fields, so setContext must run before any load.
 */
package com.lanlatra.business.order;

import android.content.Context;

import com.lanlatra.business.R;
import com.lanlatra.business.base.SessionHandler;
import com.lanlatra.business.data.ContentApi;
import com.lanlatra.business.data.ContentApiImpl;
import com.lanlatra.business.view.InfoView;

public class JzOrderDetailPresenter extends SessionHandler {

    Context     context;
    InfoView    view;
    long orderId;
    private ContentApi model;

    public JzOrderDetailPresenter(InfoView view) {
        this.view = view;
        this.model = new ContentApiImpl();
    }

    public void fetchDetail(long projectId) {
        boolean available = checkConnection(this.context);
        if (available) {
            this.model.nextMaterialStatus(projectId, new SyncCallback(this));
        } else {
            this.view.showToast(this.context.getString(R.string.error_network));
        }
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void loadOrder(long orderId, boolean force) {
        boolean available = checkConnection(this.context);
        if (available) {
            // orderId is recorded only when a request is actually sent; an offline call leaves the
            // previous value in place.
            this.orderId = orderId;
            model.fetchBuildingMaterial(orderId, new OrderDetailCallback(this));
        } else {
            view.showRetryView();
        }
    }
}
