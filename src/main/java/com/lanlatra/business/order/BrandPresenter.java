/*
 * Runs a keyword search through SearchApiImpl.findCategories, and PageListCallback maps the
 * results into the BrandView; when offline it shows the no-network string instead. setContext must
 * come before searchBrands, since both the connection check and the string lookup use context.
 */
package com.lanlatra.business.order;

import android.content.Context;

import com.lanlatra.business.R;
import com.lanlatra.business.base.SessionHandler;
import com.lanlatra.business.data.SearchApiImpl;
import com.lanlatra.business.view.BrandView;

/**
 * Searches into a BrandView, pageSize (10) rows per request.
 */
public class BrandPresenter extends SessionHandler {
    Context context;
    int page = 0;
    int pageSize = 10;
    BrandView view;
    private SearchApiImpl model;

    public BrandPresenter(BrandView view) {
        this.view = view;
        model = new SearchApiImpl();
    }

    public void setContext(Context ctx) {
        context = ctx;
    }

    public void searchBrands(String keyword) {
        if (checkConnection(context)) {
            // Every new search asks for the first page, whatever page was held before.
            page = 0;
            model.findCategories(keyword, page, pageSize, new PageListCallback(this));
        } else {
            view.showMessage(context.getString(R.string.no_net_error));
        }
    }


}
