package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.MediaItem;
import com.lanlatra.business.model.LabelInfo;

import java.util.ArrayList;

/**
 * Maps each status group to a LabelInfo: status (the group id) becomes width, height (the count)
 * stays height and name becomes text. A null reply reaches the view as null.
 */
class RecordCategoryCallback implements Callback<ArrayList<MediaItem>> {
    final RecordPresenter presenter;

    RecordCategoryCallback(RecordPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String message) {
        presenter.view.hideLoading();
        if (!presenter.handleErrorCode(presenter.context, code)) {
            presenter.view.showRetryView();
        }
    }

    @Override
    public void onSuccess(ArrayList<MediaItem> items) {
        ArrayList<LabelInfo> labels = null;
        if (items != null) {
            labels = new ArrayList<>();
            for (MediaItem item : items) {
                LabelInfo label = new LabelInfo();
                label.width = item.status;
                label.height = item.height;
                label.text = item.name;
                labels.add(label);
            }
        }
        presenter.view.hideLoading();
        presenter.view.hideRetryView();
        presenter.view.onCategoriesLoaded(labels);
    }
}
