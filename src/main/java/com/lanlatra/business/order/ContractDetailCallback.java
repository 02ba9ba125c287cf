package com.lanlatra.business.order;

import com.lanlatra.business.model.GroupInfo;
import com.lanlatra.business.data.UploadRequest;
import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.util.AppLog;

import java.util.ArrayList;

/**
 * Turns an UploadRequest into a GroupInfo for the ContractView.
 */
class ContractDetailCallback implements Callback<UploadRequest> {
    final ContractPresenter presenter;

    ContractDetailCallback(ContractPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.view.hideRetryView();
    }

    @Override
    public void onError(int code, String message) {
        presenter.view.hideLoading();
        if (!presenter.handleErrorCode(presenter.context, code))
            presenter.view.showEmptyView();
    }

    @Override
    public void onSuccess(UploadRequest contract) {
        presenter.view.hideLoading();

        AppLog.verbose("biz", "contrc=======>");
        if (contract != null) {
            GroupInfo g = new GroupInfo();
            AppLog.verbose("biz", "contrc=======>" + contract.startTime);
            // startTime to beginTime, endTime to finishTime, pageNumber to code, keyword to note.
            g.beginTime = contract.startTime;
            g.finishTime = contract.endTime;
            g.code = contract.pageNumber;
            g.note = contract.keyword;
            // Both lists start empty rather than null, so showContractDetail always gets two lists.
            g.images = new ArrayList<>();
            g.thumbs = new ArrayList<>();
            // includedTags fill images and excludedTags fill thumbs. A null or empty side triggers
            // its own empty view, and showContractDetail still runs.
            if (contract.includedTags != null && !contract.includedTags.isEmpty()) {
                g.images.clear();
                g.images.addAll(contract.includedTags);
            } else {
                presenter.view.hideOrderViews();
            }
            if (contract.excludedTags != null && !contract.excludedTags.isEmpty()) {
                g.thumbs.clear();
                g.thumbs.addAll(contract.excludedTags);
            } else {
                presenter.view.hideDetailSections();
            }
            presenter.view.showContractDetail(g);
        } else {
            // A null reply shows the empty view, not an empty contract.
            presenter.view.showEmptyView();
        }
    }
}
