/*
 * Runnable for one poll pass on the service's worker thread. It asks AlarmService for pending
 * messages, shows each one that has text and then records its stage. Once the install stage has
 * been announced, it deletes the order's row instead.
 */
package com.lanlatra.business.service;

import android.text.TextUtils;

import com.lanlatra.business.util.AppLog;

import java.util.ArrayList;

class PollTask implements Runnable {

    final AlarmService service;
    PollTask(AlarmService service) {
        this.service = service;
    }

    @Override
    public void run() {
        ArrayList<PendingMessage> list = service.queryPendingMessages();
        if (list == null || list.isEmpty()) {
            AppLog.verbose("biz", "nothing can notify...");
            return;
        }
        for (PendingMessage item : list) {
            if (!TextUtils.isEmpty(item.message)) { // 存在信息
                service.showNotification(item.message, item.orderId);

                // Install is the last stage, so no reminder is left for this order.
                if (item.notifyState == service.installState) {// 已经全部提醒了
                    service.deleteDateItem(item.orderId);
                } else { // 更新提示状态
                    service.updateNotifyState(item.orderId, item.notifyState);
                }
            }
        }
    }
}
