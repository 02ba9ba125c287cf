/*
 * Passes the whole search text to the brand presenter after every edit, so each keystroke starts a
 * new search.
 */
package com.lanlatra.business.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Searches the brands again for every change of the search text.
 */
class SearchTextWatcher implements TextWatcher {
    final BrandActivity activity;

    SearchTextWatcher(BrandActivity brandActivity) {
        activity = brandActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only this callback acts. An emptied field is passed on as an empty string.
        activity.presenter.searchBrands(s.toString());
    }
}
