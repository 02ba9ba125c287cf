package com.lanlatra.business.view;

import com.lanlatra.business.base.LoadListener;

/**
 * A form page that shows progress, reports a message and closes itself once done.
 */
public interface ResultView extends LoadListener {

    void showToast(String msg);

    void closePage();
}
