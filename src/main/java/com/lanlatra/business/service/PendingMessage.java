/*
 * Reminder text for one order, null when nothing is due, plus its stage.
 */
package com.lanlatra.business.service;

/** 等待被发送的提醒通知 */
class PendingMessage {
    public String message;
    public String orderId;
    public int notifyState;
}
