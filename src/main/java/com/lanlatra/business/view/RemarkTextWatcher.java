package com.lanlatra.business.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Hands the contract remark to the presenter as it is typed. The submit reads it again through
 * getRemark.
 */
class RemarkTextWatcher implements TextWatcher {
    final ContractActivity activity;

    RemarkTextWatcher(ContractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.presenter.setRemark(s.toString());
    }
}
