/*
 * Removes leading zeros from a typed number of people as the text changes.
 */
package com.lanlatra.business.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a typed number of people free of leading zeros, e.g. "05" becomes "5".
 */
class InputMcInfoTextWatcher implements TextWatcher {
    final InputMcInfoActivity activity;

    InputMcInfoTextWatcher(InputMcInfoActivity inputMcInfoActivity) {
        activity = inputMcInfoActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Deleting re-runs this watcher, so "007" becomes "07", then "7". A lone "0" is kept
        // because it is one character.
        if (s.length() > 1 && s.charAt(0) == '0') {
            s.delete(0, 1);
        }
    }
}
