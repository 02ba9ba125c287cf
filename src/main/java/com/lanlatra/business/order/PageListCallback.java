/*
 * Receives the reply to BrandPresenter.searchBrands. Completion shows progress, an unhandled error
 * code becomes a message, and a success either fills the list or stops the refresh before hiding
 * progress.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.model.FileInfo;
import com.lanlatra.business.data.RecordSummary;
import com.lanlatra.business.callback.Callback;

import java.util.ArrayList;

/**
 * Maps RecordSummary results into FileInfo rows for a BrandPresenter's view.
 */
class PageListCallback implements Callback<ArrayList<RecordSummary>> {
    final BrandPresenter presenter;

    PageListCallback(BrandPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
        presenter.view.showProgress();
    }

    @Override
    public void onError(int code, String message) {
        if (!presenter.handleErrorCode(presenter.context, code))
            presenter.view.showMessage(message);
    }

    @Override
    public void onSuccess(ArrayList<RecordSummary> recordSummary) {
        ArrayList<FileInfo> rows = new ArrayList<>();
        // A null or empty reply stops the refresh instead of showing rows, so showItems never
        // receives an empty list from here.
        if (recordSummary != null && !recordSummary.isEmpty()) {

            for (int i = 0; i < recordSummary.size(); i++) {
                FileInfo fileInfo = new FileInfo();
                // recordId, title, createdAt, url, sizeBytes and updatedAt map to id, name,
                // createdTime, path, size and modifiedTime.
                fileInfo.id = recordSummary.get(i).recordId;
                fileInfo.name = recordSummary.get(i).title;
                fileInfo.createdTime = recordSummary.get(i).createdAt;
                fileInfo.path = recordSummary.get(i).url;
                fileInfo.size = recordSummary.get(i).sizeBytes;
                fileInfo.modifiedTime=recordSummary.get(i).updatedAt;
                rows.add(fileInfo);
            }
            presenter.view.showItems(rows, true);
        }else{
            presenter.view.stopRefresh();
        }

        // Progress is hidden on both branches of a success.
        presenter.view.hideProgress();
    }
}
