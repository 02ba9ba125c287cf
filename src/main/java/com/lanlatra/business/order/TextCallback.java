/*
 * Used by DeliveryPresenter.loadText. Completion shows the tip, and an error hides it and toasts
 * the message unless handleErrorCode took the code.
 */
package com.lanlatra.business.order;

import android.widget.TextView;

import com.lanlatra.business.callback.Callback;

/**
 * Writes msg into textView after editBespeakTime succeeds.
 */
class TextCallback implements Callback<Boolean> {
    final DeliveryPresenter presenter;
    final TextView textView;
    final String msg;

    TextCallback(DeliveryPresenter presenter, TextView textView, String msg) {
        this.presenter = presenter;
        this.textView = textView;
        this.msg = msg;
    }

    @Override
    public void onComplete() {
        presenter.view.showTip();
    }

    @Override
    public void onError(int code, String message) {
        presenter.view.hideTip();
        if (!presenter.handleErrorCode(presenter.context, code))
            presenter.view.showToast(message);
    }

    @Override
    public void onSuccess(Boolean result) {
        presenter.view.hideTip();
        // The tip is hidden on every success, and a false result leaves the text view's content
        // unchanged.
        if (result) {
            textView.setText(msg);
        }
    }
}
