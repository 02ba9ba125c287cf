package com.lanlatra.business.view;

import com.lanlatra.business.model.Contact;

import java.util.ArrayList;

/**
 * A list of persons to pick from, with the picked count and the submit result.
 */
public interface ListDataView {

    void showCount(int count);

    void setLoadingEnabled(boolean enabled);

    void showError();

    void showMessage(String message);

    /** Shows the loading view. */
    void showLoading();

    void hideProgress();

    /** Shows the retry view. */
    void showRetry();

    /** Hides the retry view. */
    void hideRetry();

    /** Shows the empty text. */
    void showEmpty();

    void showItems(ArrayList<Contact> items);

    void showItemsPage(ArrayList<Contact> items, boolean result);
}
