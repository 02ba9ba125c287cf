/*
 * Keeps the contract amount field in a money shape while the user types, and reports each
 * resulting text to the presenter. onTextChanged limits input to two decimal places, turns a lone
 * "." into "0." and cuts a leading zero that is not followed by a dot. Each correction calls
 * setText, which runs this watcher again on the corrected text, and afterTextChanged forwards the
 * final string to onAmountChanged.
 */
package com.lanlatra.business.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlatra.business.util.AppLog;

class ContractMoneyTextWatcher implements TextWatcher {
    final ContractActivity activity;

    ContractMoneyTextWatcher(ContractActivity contractActivity) {
        activity = contractActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        if (s.toString().contains(".")) {
            // Example: "12.345" has length 6 and its dot at index 2, so 6 - 1 - 2 = 3 decimals,
            // which is more than 2; it is cut to the first 2 + 3 = 5 characters, "12.34", and the
            // cursor moves to the end.
            if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                activity.moneyEdit.setText(s);
                activity.moneyEdit.setSelection(s.length());
            }
            // Only a text that is exactly "." after trimming matches; it becomes "0." with the
            // cursor placed after the dot at index 2.
            if (s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                activity.moneyEdit.setText(s);
                activity.moneyEdit.setSelection(2);
            }
        }

        // Example: "05" or "05.1" starts with 0 followed by a non-dot, so it becomes "0". "0.5" is
        // kept.
        if (s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            if (!s.toString().substring(1, 2).equals(".")) {
                activity.moneyEdit.setText(s.subSequence(0,
                        1));
                activity.moneyEdit.setSelection(1);
            }

        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every edit, including the corrections above, so the presenter also sees each
        // corrected value.
        String money = s.toString();
        AppLog.verbose("biz", "money====>" + money);
        activity.presenter.onAmountChanged(money);
    }
}
