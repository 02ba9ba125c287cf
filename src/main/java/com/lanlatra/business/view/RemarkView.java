package com.lanlatra.business.view;

import com.lanlatra.business.base.LoadListener;

/**
 * A page that sends a remark: progress (buildHourList / onEnd), a message, and success.
 */
public interface RemarkView extends LoadListener {

    void showMessage(String message);

    void finishWithSuccess();
}
