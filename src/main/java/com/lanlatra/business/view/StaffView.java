/*
 * Callbacks through which a presenter drives a paged list of UnitInfo rows: loading, error and
 * empty states, the end of a refresh or load-more, and a selected id.
 */
package com.lanlatra.business.view;

import com.lanlatra.business.model.UnitInfo;

import java.util.ArrayList;

/**
 * The paged message list and the unread count.
 */
public interface StaffView {

    void showLoading();

    void hideLoading();

    void showError();

    void hideError();

    void showEmpty();

    void completeRefresh();

    void appendStaffs(ArrayList<UnitInfo> staffs, boolean isNext);

    void finishLoadMore(boolean success, boolean more);

    void postStaffSelected(int id);
}
