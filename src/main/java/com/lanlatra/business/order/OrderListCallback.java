package com.lanlatra.business.order;

import com.lanlatra.business.model.ValueInfo;
import com.lanlatra.business.data.FileInfoDetail;
import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.util.AppLog;

import java.util.ArrayList;

/**
 * Maps FileInfoDetail results into ValueInfo rows for an ItemListPresenter's view. When refresh is
 * false, completion shows the loading view. When it is true, stopRefresh runs at the end of every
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
            presenter.view.showLoading();
    }

    @Override
    public void onError(int code, String message) {
        presenter.view.hideLoading();
        if (!presenter.handleErrorCode(presenter.context, code))
            presenter.view.showRetry();
        presenter.view.hideLoading();
        if (refresh)
            presenter.view.stopRefresh();
    }

    @Override
    public void onSuccess(ArrayList<FileInfoDetail> data) {
        if (data != null) {
            presenter.view.hideLoading();

            AppLog.verbose("biz", "onSuccess >> result.size() : " + data.size());
            ArrayList<ValueInfo> persons = new ArrayList<>();

            // size (the person id) becomes value, name becomes key and pageCount becomes type.
            for (FileInfoDetail f : data) {
                ValueInfo t = new ValueInfo();
                t.value = f.size;
                t.key = f.name;
                AppLog.verbose("biz", "TAGHuserID====>" + f.size + "orderNum=====>" + f.pageCount);
                t.type = f.pageCount;
                persons.add(t);
            }
            // A null or an empty list ends in showNoPersons, so showPersons only ever gets at
            // least one row.
            if (persons.size() == 0)
                presenter.view.showNoPersons();
            else {
                presenter.view.showPersons(persons);
            }
        }else{
            presenter.view.hideLoading();
            presenter.view.showNoPersons();
        }
        if (refresh)
            presenter.view.stopRefresh();
    }
}
