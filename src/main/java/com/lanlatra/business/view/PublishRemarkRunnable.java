/*
 * A Runnable that, when run, asks PublishRemarkActivity to focus its remarkInput field.
 */
package com.lanlatra.business.view;

class PublishRemarkRunnable implements Runnable{

    final PublishRemarkActivity activity;

    PublishRemarkRunnable(PublishRemarkActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.focusInput(activity.remarkInput);
    }
}
