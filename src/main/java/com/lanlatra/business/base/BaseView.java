package com.lanlatra.business.base;

/**
 * The loading, empty and refresh states shared by list and form pages.
 */
public interface BaseView {

    void buildHourList();

    void showLoading();

    void hideLoading();

    void showEmpty();

    void hideEmpty();

    void onRefresh();
}
