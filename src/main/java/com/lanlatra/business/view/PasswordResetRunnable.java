/*
 * When run, passes the activity's oldPasswordEdit to its focusAndShowKeyboard.
 */
package com.lanlatra.business.view;

class PasswordResetRunnable implements Runnable {
    final ModifyPasswdActivity activity;
    PasswordResetRunnable(ModifyPasswdActivity activity){
        this.activity = activity;
    }
    @Override
    public void run() {
        activity.focusAndShowKeyboard(activity.oldPasswordEdit);
    }
}
