package com.lanlatra.business.view;

import com.lanlatra.business.model.FileInfo;

import java.util.ArrayList;

/**
 * The brand search screen as BrandPresenter drives it.
 */
public interface BrandView {

    void showItems(ArrayList<FileInfo> brands, boolean result);

    void showMessage(String message);

    void showProgress();

    void hideProgress();

    void stopRefresh();
}
