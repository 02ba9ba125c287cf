package com.lanlatra.business.view;

import com.lanlatra.business.model.ValueInfo;

import java.util.ArrayList;

/**
 * The staff list with each person's order count, with loading, retry and empty states.
 */
public interface PersonnelView {

    void showLoading();

    void hideLoading();

    void showPersons(ArrayList<ValueInfo> list);

    void showRetry();

    void hideRetry();

    void showNoPersons();

    void stopRefresh();

    void showNoNetwork();
}
