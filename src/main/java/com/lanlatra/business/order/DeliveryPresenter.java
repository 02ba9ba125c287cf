/*
 * Loads and updates one delivery for a DataView through ContentApi. loadDelivery fetches its
 * detail, submitDelivery updates it and reloads on a true result, and loadText edits a bespeak
 * time. The callbacks read context from here, so setContext should run first.
 */
package com.lanlatra.business.order;

import android.content.Context;
import android.widget.TextView;

import com.lanlatra.business.base.SessionHandler;
import com.lanlatra.business.data.ContentApi;
import com.lanlatra.business.data.ContentApiImpl;
import com.lanlatra.business.view.DataView;

/**
 * 文件交付presenter
 */
public class DeliveryPresenter extends SessionHandler {
    private ContentApi model;
    DataView view;
    Context context;

    public DeliveryPresenter(DataView view) {
        this.view = view;
        model = new ContentApiImpl();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 交付文件
     */
    public void submitDelivery(long id, int payMethod, int status, String createdAt) {
        model.updateItem(id,payMethod,status, createdAt,new DeliveryResultCallback(this, id));
    }


    public void loadDelivery(long id, final boolean refresh) {
        // When offline, nothing is requested and the view is not told.
        if (checkConnection(context)) {
            model.fetchDetail(id, new DeliveryDetailCallback(this, refresh));
        }

    }

    public void loadText(String generalId, int type, long id, String msg, TextView textView) {
        // textView receives msg only when editBespeakTime reports true.
        model.editBespeakTime(generalId, type, id, new TextCallback(this, textView, msg));
    }
}
