/*
 * Text watcher that shows the clear-phone button of LoginActivity while the watched field has text
 * and hides it when the field is empty.
 */
package com.lanlatra.business.view;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class LoginPasswordWatcher implements TextWatcher {
    final LoginActivity activity;

    LoginPasswordWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after every edit. For example, deleting the last character makes the text empty and
        // hides the button.
        if(TextUtils.isEmpty(editable.toString())) {
            // Visibility is changed only when it differs. INVISIBLE keeps the button's layout
            // space, so the row does not shift.
            if(activity.clearPhoneButton.getVisibility() != View.INVISIBLE ) {
                activity.clearPhoneButton.setVisibility(View.INVISIBLE);
            }
        } else {
            if(activity.clearPhoneButton.getVisibility() != View.VISIBLE ) {
                activity.clearPhoneButton.setVisibility(View.VISIBLE);
            }
        }
    }
}
