/*
 * Converts the category list from McLibPresenter.loadItems into CountInfo entries for the view,
 * keeping the reply's order. tagId becomes code, usageCount becomes total and tagName becomes
 * text. Completion hides loading; errors go only to the session error handling.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.model.CountInfo;
import com.lanlatra.business.data.CategoryInfo;
import com.lanlatra.business.util.AppLog;

import java.util.ArrayList;

class McLibListCallback implements Callback<ArrayList<CategoryInfo>> {
    final McLibPresenter presenter;

    McLibListCallback(McLibPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.view.hideLoading();
    }

    @Override
    public void onError(int errorCode, String errorInfo) {
        presenter.handleErrorCode(presenter.context, errorCode);
    }

    @Override
    public void onSuccess(ArrayList<CategoryInfo> list) {
        // A null or empty list leaves the view's categories as they were; nothing is shown or
        // cleared.
        if (null != list && !list.isEmpty()) {
            ArrayList<CountInfo> listTemp = new ArrayList<>();
            int count = list.size();
            AppLog.verbose("biz", "mcLibListPresente=====>" + count);
            for (int index = 0; index < count; index++) {
                CountInfo countInfo = new CountInfo();
                countInfo.code = list.get(index).tagId;
                countInfo.total = list.get(index).usageCount;
                countInfo.text = list.get(index).tagName;
                listTemp.add(countInfo);
            }
            presenter.view.showCategories(listTemp);
        }
    }
}
