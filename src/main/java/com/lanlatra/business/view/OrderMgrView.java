/*
 * Callbacks through which the view receives a loaded TagInfo list, a failure with its type and
 * message, or one loaded detail.
 */
package com.lanlatra.business.view;

import java.util.ArrayList;

import com.lanlatra.business.base.BaseView;
import com.lanlatra.business.model.NameHolder;
import com.lanlatra.business.model.TagInfo;

public interface OrderMgrView extends BaseView {

    void onListLoaded(ArrayList<TagInfo> list);

    void onFailed(int type, String errorMessage);

    void onDetailLoaded(NameHolder nameHolder, int position, long id, String text);
}
