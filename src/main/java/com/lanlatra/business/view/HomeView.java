package com.lanlatra.business.view;

/**
 * A home screen with role-dependent tabs and an unread-message badge.
 */
public interface HomeView {

    void setupTabs(boolean isSuperRole);

    void setBadgeVisible(Integer count);
}
