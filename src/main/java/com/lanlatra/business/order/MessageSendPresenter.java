package com.lanlatra.business.order;

import android.content.Context;

import com.lanlatra.business.base.SessionHandler;
import com.lanlatra.business.data.ContentApiImpl;
import com.lanlatra.business.view.RemarkView;

import java.util.ArrayList;

/**
 * Sends a remark on an order (sendRemark, with optional picture URLs) or a message on a material
 * order (sendJzRemark).
 */
public class MessageSendPresenter extends SessionHandler {
    Context context;
    RemarkView view;
    private ContentApiImpl repository;

    public MessageSendPresenter(Context context, RemarkView view) {
        this.context = context;
        this.view = view;
        this.repository = new ContentApiImpl();
    }

    public void sendRemark(long orderId, String text, ArrayList<String> pics) {
        repository.sendMessage(orderId, text, pics, new RemarkSendCallback(this));
    }

    public void sendJzRemark(long orderId, String text) {
        repository.addMaterialMessage(orderId, text, new JzRemarkSendCallback(this));
    }
}
