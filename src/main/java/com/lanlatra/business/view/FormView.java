package com.lanlatra.business.view;

/**
 * The login screen as LoginPresenter and its callbacks see it.
 */
public interface FormView {

    void refreshView();

    void closeView();

    void fillLoginInfo(String account, String password);

    void showLoading();

    void hideLoading();

    void showLoginHint();

    void resetView();

    void showMessage(String message);

    void openMainView();

    void showBanner();

    void hideBanner();

    String getDialogInputOne();

    String getDialogInputTwo();

    void showInputDialog();
}
