/*
 * Tab change listener tied to MainActivity whose callback does nothing.
 */
package com.lanlatra.business.view;

import android.widget.TabHost;

class MainTabChangeListener implements TabHost.OnTabChangeListener {
    final MainActivity activity;


    MainTabChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabChanged(String tabId) {

    }
}
