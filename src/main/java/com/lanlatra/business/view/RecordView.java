package com.lanlatra.business.view;

import com.lanlatra.business.data.ProjectBase;
import com.lanlatra.business.model.LabelInfo;

import java.util.ArrayList;

/**
 * Orders grouped by status: the groups with their counts, one group's pages, and the loading,
 * retry and empty states.
 */
public interface RecordView {

    void onCategoriesLoaded(ArrayList<LabelInfo> labels);

    void onLoadMoreEnd();

    void setLoadMoreFinished(boolean empty, boolean error);

    void hideLoading();

    void showLoading();

    void showEmptyView();

    void showOrders(ArrayList<ProjectBase> orders);

    void hideRetryView();

    void showRetryView();
}
