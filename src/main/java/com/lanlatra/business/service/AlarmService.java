/*
 * Background service that, each time it is started, scans the date table through the content
 * provider on its own worker thread. It raises a notification for an order whose measure,
 * remeasure, delivery or install time falls within the next two hours. The notify_state column
 * holds the highest stage already announced, so a recorded stage is not announced again and stages
 * are tried in order. PollTask drives each pass: queryPendingMessages builds the list, then each
 * message gets showNotification followed by updateNotifyState, or deleteDateItem once the install
 * stage is reached. onCreate must run before onStartCommand, since it creates the handler and the
 * notification that a pass uses.
 */
package com.lanlatra.business.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.text.TextUtils;

import com.lanlatra.business.R;
import com.lanlatra.business.db.DateColumns;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.util.TimeUtils;
import com.lanlatra.business.view.DetailActivity;

import java.util.ArrayList;

/**
 * 定时查询日期表服务类
 */
public class AlarmService extends Service {

    /**
     * Worker thread whose looper runs the poll tasks one at a time, off the main thread. It is
     * quit in onDestroy.
     */
    private HandlerThread handlerThread;
    private Handler handler;

    private NotificationManager notificationManager;
    /**
     * A single Notification object is reused for every message. showNotification sets its time and
     * content before each post.
     */
    private Notification notification;

    /**
     * Stage numbers in the order the stages happen. A stage is chosen only while the stored
     * notify_state is below its number.
     */
    private int measureState = 1;
    private int remeasureState = 2;
    private int deliverState = 3;
    /**
     * Package-private so PollTask can recognise the final stage and delete the row instead of
     * updating it.
     */
    int installState = 4;

    /**
     * time must be a decimal string of epoch milliseconds, or Long.valueOf throws
     * NumberFormatException. The format string is filled with name, stage label, formatted time
     * and address, in that order.
     */
    private String buildMessage(String username, String address,
            String time, String type) {
        String msg = getResources().getString(
                R.string.receive_notify_msg_format, username,
                type, TimeUtils.formatTime(Long.valueOf(time)), address);
        return msg;
    }

    /**
     * Must run before the first showNotification, which only sets the time and event info on this
     * object.
     */
    private void initNotification() {
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        notification = new Notification();
        notification.icon = R.drawable.logo;
        notification.tickerText = "您有新的消息，请注意查收。";

        // 向通知添加声音效果
        notification.defaults |= Notification.DEFAULT_SOUND;
        // Plain assignment makes FLAG_AUTO_CANCEL the only flag, so tapping the notification
        // dismisses it.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
    }

    /* 查询日期表，生成待提醒的消息列表 */
    final ArrayList<PendingMessage> queryPendingMessages() {
        Cursor cursor = null;
        // One entry is added per row even when no stage is due. Such entries keep a null message
        // and state 0, and PollTask skips them.
        ArrayList<PendingMessage> messages = new ArrayList<PendingMessage>();
        try {
            // Queries every row and column of the date table with no ordering. A null cursor or an
            // empty table yields an empty list.
            cursor = getContentResolver().query(DateColumns.contentUri, null, null, null, null);
            if (cursor != null
                    && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    /* 获取单条数据信息 */
                    String orderId = cursor.getString(cursor.getColumnIndex("order_id"));
                    String username = cursor.getString(cursor.getColumnIndex("user_name"));
                    String address = cursor.getString(cursor.getColumnIndex("user_address"));
                    String measureTime = cursor.getString(cursor.getColumnIndex("mearsure_time"));
                    String remeasureTime = cursor.getString(cursor.getColumnIndex("remearsure_time"));
                    String deliverTime = cursor.getString(cursor.getColumnIndex("deliver_time"));
                    String installTime = cursor.getString(cursor.getColumnIndex("install_time"));
                    // Compared against the stage numbers below. Any value under 1 still allows the
                    // measure reminder.
                    int notifyState = cursor.getInt(cursor.getColumnIndex("notify_state"));
                    cursor.getString(cursor.getColumnIndex("commodity_name"));

                    AppLog.verbose("biz", "#####################################################");
                    AppLog.verbose("biz", "queryMsgList >> orderId : " + orderId);
                    AppLog.verbose("biz", "queryMsgList >> measureTime : " + measureTime);
                    AppLog.verbose("biz", "queryMsgList >> remeasureTime : " + remeasureTime);
                    AppLog.verbose("biz", "queryMsgList >> deliverTime : " + deliverTime);
                    AppLog.verbose("biz", "queryMsgList >> installTime : " + installTime);
                    AppLog.verbose("biz", "queryMsgList >> userName : " + username);
                    AppLog.verbose("biz", "queryMsgList >> userAddress : " + address);
                    AppLog.verbose("biz", "queryMsgList >> notifyState : " + notifyState);
                    AppLog.verbose("biz", "queryMsgList >> Constants.Time.HOUR * 2 : 7200000");
                    AppLog.verbose("biz", "#####################################################");

                    /* 返回提示信息 */
                    String msg = null;

                    /* 更新提示通知状态 */
                    int state = 0;

                    /*
                     * 判断得到规则：
                     * 1.如果当前系统时间到，量尺时间剩2小时
                     */
                    if (isDueSoon(measureTime) && notifyState < measureState) {
                        msg = buildMessage(username, address, measureTime, "量尺时间");
                        state = measureState;
                    } else if (isDueSoon(remeasureTime) && notifyState < remeasureState) {
                        msg = buildMessage(username, address, remeasureTime, "复尺时间");
                        state = remeasureState;
                    } else if (isDueSoon(deliverTime) && notifyState < deliverState) {
                        msg = buildMessage(username, address, deliverTime, "送货时间");
                        state = deliverState;
                    } else if (isDueSoon(installTime) && notifyState < installState) {
                        msg = buildMessage(username, address, installTime, "安装时间");
                        state = installState;
                    }
                    // Only the first matching branch above sets msg and state, so a row gives at
                    // most one reminder per poll. Example: stored notifyState 1 with both measure
                    // and remeasure due skips measure (1 < 1 is false) and picks remeasure with
                    // state 2.
                    PendingMessage pending = new PendingMessage();
                    pending.message = msg;
                    pending.orderId = orderId;
                    pending.notifyState = state;
                    messages.add(pending);

                    /* next */
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            // Any exception, including NumberFormatException from a non-numeric time, ends the
            // scan. Rows read before it stay in the returned list.
            AppLog.error("biz", "poll date error.", e);
        } finally {
            // The cursor is closed on every path, including after an exception.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return messages;
    }

    /* 时间距离当前时间两小时以内时提示 */
    private boolean isDueSoon(String timeStr) {
        // A null or empty time string is never due.
        if (!TextUtils.isEmpty(timeStr)) {
            long time = Long.valueOf(timeStr);
            long timeDelta = time - System.currentTimeMillis();
            // The window is (now, now + 2 h]. With now = 1,000,000, a time of 4,600,000 gives a
            // delta of 3,600,000 and returns true. A time of 8,200,001 gives 7,200,001 and returns
            // false, and any past time returns false.
            if (timeDelta <= 7200000L
                    && timeDelta > 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Posts with id 0 every time, so each call replaces the notification still on screen. After a
     * pass with several messages, only the last one is visible.
     */
    void showNotification(String msg, String orderId) {
        AppLog.verbose("biz", "show new message >> msg  : " + msg + " ; orderId : " + orderId);
        notification.when = System.currentTimeMillis();

        // 挂起意图，点击通知管理器时，启动详细界面
        Intent intent = new Intent(this, DetailActivity.class);

        // A non-numeric orderId throws NumberFormatException here. An empty one opens the detail
        // screen without an order extra.
        if (!TextUtils.isEmpty(orderId)) {// 订单查看
            intent.putExtra("key_order_id", Long.valueOf(orderId));
        }

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and overwrites its
        // extras, matching the single notification id.
        PendingIntent pi = PendingIntent.getActivity(this, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // 向通知添加详细信息
        notification.setLatestEventInfo(this, getResources().getString(R.string.app_name),
                msg, pi);
        notificationManager.notify(0, notification);
    }

    /**
     * The thread is started before the Handler is built, because the Handler binds to its looper
     * and getLooper waits until that looper exists.
     */
    private void startPollThread() {
        handlerThread = new HandlerThread("#alarm-Thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    private void postPollTask() {
        // Each start command queues one more PollTask. Queued tasks run in order, so overlapping
        // starts produce back-to-back passes rather than parallel ones.
        handler.post(new PollTask(this));
    }

    /**
     * Removes all rows whose order_id equals the given value. The logged count is the number of
     * rows deleted, 0 if none matched.
     */
    final void deleteDateItem(String orderId) {
        int count = getContentResolver().delete(DateColumns.contentUri,
                "order_id=" + orderId,
                null);
        AppLog.verbose("biz", "delete date item >> orderId : " + orderId + " ; count : " + count);
    }

    /**
     * Writes state into notify_state for every row with this order id, so later polls skip stages
     * up to and including it.
     */
    void updateNotifyState(String orderId, int state) {
        /* 查询更新 */
        ContentValues values = new ContentValues();
        values.put("notify_state", state);
        int count = getContentResolver().update(DateColumns.contentUri,
                values,
                "order_id=" + orderId,
                null);
        AppLog.verbose("biz", "update date item >> orderId : " + orderId + " ; count : " + count);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns no interface, so the service is used only through start commands.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Thread first, notification second. Both must exist before onStartCommand posts work.
        startPollThread();
        initNotification();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handlerThread != null) {
            // quit ends the looper thread and drops tasks still queued.
            handlerThread.quit();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLog.verbose("biz", "start poll date.......");
        postPollTask();
        return super.onStartCommand(intent, flags, startId);
    }
}
