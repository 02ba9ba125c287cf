package com.lanlatra.business.view;

/**
 * A page that shows progress and messages and can return the user to the login screen.
 */
public interface StatusView {

    void showLoading();

    void showToast(String message);

    void onEnd();

    void logout();
}
