/*
 * Keeps the amount field of the change-order screen in money form while the user types, and
 * reports each resulting text to the presenter. onTextChanged rewrites the field through the
 * screen's moneyEdit, and that rewrite re-enters this watcher with the new text. afterTextChanged
 * then passes whatever text results to the presenter.
 */
package com.lanlatra.business.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.lanlatra.business.util.AppLog;

class MoneyTextWatcher implements TextWatcher {

    final ContractChangeOrderActivity activity;

    MoneyTextWatcher(ContractChangeOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keep at most two decimal places and tidy up a leading "." or "0"
        if(s.toString().contains(".")) {
            // The number of digits after the dot is length - 1 - dot index. For "12.345" that is 6
            // - 1 - 2 = 3, which is more than 2, so the text is cut at index 2 + 3 to give "12.34"
            // and the cursor moves to the end.
            if(s.length() - 1 - s.toString().indexOf(".") > 2) {
                s = s.toString().subSequence(0,
                        s.toString().indexOf(".") + 3);
                activity.moneyEdit.setText(s);
                activity.moneyEdit.setSelection(s.length());
            }
            // A field holding only "." becomes "0.", with the cursor placed after the dot.
            if(s.toString().trim().substring(0).equals(".")) {
                s = "0" + s;
                activity.moneyEdit.setText(s);
                activity.moneyEdit.setSelection(2);
            }
        }

        // A leading zero not followed by "." cuts the text back to "0", e.g. "05" or "05.1"
        // becomes "0".
        if(s.toString().startsWith("0")
                && s.toString().trim().length() > 1) {
            // Only a dot may follow a leading zero: "0.5" passes this test unchanged, while "07"
            // is cut to "0".
            if(!s.toString().substring(1, 2).equals(".")) {
                activity.moneyEdit.setText(s.subSequence(0, 1));
                activity.moneyEdit.setSelection(1);
                return;
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs after every change, including the rewrites made above, so the presenter gets
        // the corrected amount, which may be empty.
        String money = s.toString();
        AppLog.verbose("biz", "money====>" + money);
        activity.presenter.onAmountChanged(money);
    }

}
