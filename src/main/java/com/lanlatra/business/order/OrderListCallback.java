package com.lanlatra.business.order;

import com.lanlatra.business.model.ValueInfo;
import com.lanlatra.business.data.FileInfoDetail;
import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.util.AppLog;

import java.util.ArrayList;

/**
 * Maps FileInfoDetail results into ValueInfo rows for an ItemListPresenter's view. When refresh is
 * false, completion rebuilds the hour list. When it is true, showError runs at the end of every
 * success.
 */
class OrderListCallback implements Callback<ArrayList<FileInfoDetail>> {
    final boolean refresh;
    final ItemListPresenter presenter;

    OrderListCallback(ItemListPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onComplete() {
        if (!refresh)
            presenter.view.buildHourList();
    }

    @Override
    public void onError(int code, String message) {
        presenter.view.hideProgress();
        if (!presenter.handleErrorCode(presenter.context, code))
            presenter.view.showLoadError();
        presenter.view.hideProgress();
        if (refresh)
            presenter.view.showError();
    }

    @Override
    public void onSuccess(ArrayList<FileInfoDetail> data) {
        if (data != null) {
            presenter.view.hideProgress();

            AppLog.verbose("biz", "onSuccess >> result.size() : " + data.size());
            ArrayList<ValueInfo> temp = new ArrayList<>();

            // userId becomes value, name becomes key and pageCount becomes type.
            for (FileInfoDetail f : data) {
                ValueInfo t = new ValueInfo();
                t.value = f.userId;
                t.key = f.name;
                AppLog.verbose("biz", "TAGHuserID====>" + f.userId + "orderNum=====>" + f.pageCount);
                t.type = f.pageCount;
                temp.add(t);
            }
            // A null list and an empty list both end in hideEmpty, so showItems only ever gets at
            // least one row.
            if (temp.size() == 0)
                presenter.view.hideEmpty();
            else {
                presenter.view.showItems(temp);
            }
        }else{
            presenter.view.hideEmpty();
        }
        if (refresh)
            presenter.view.showError();
    }
}
