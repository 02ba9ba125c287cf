/*
 * Reacts to the boot-completed broadcast by asking AlarmScheduler to start AlarmService once an
 * hour with the poll action. Any other intent, or a null one, does nothing.
 */
package com.lanlatra.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanlatra.business.service.AlarmScheduler;
import com.lanlatra.business.service.AlarmService;

/**
 * 系统启动完成广播接收者
 */
public class TimeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // AlarmManager alarms are cleared by a reboot, so this is where the hourly poll gets
        // registered again.
        if (intent != null
                && TextUtils.equals(Intent.ACTION_BOOT_COMPLETED, intent.getAction())) {
            /* 系统自启动后调用定时任务 */
            AlarmScheduler.scheduleRepeatingService(context, 1,
                   AlarmService.class, "com.lanlatra.business.ACTION_POLL_SERVER");
        }
    }
}
