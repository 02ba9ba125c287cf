/*
 * Registers an inexact repeating wake-up alarm that starts a given service with a given action. It
 * first fires at about the current time and then every schedulerHours hours, unless a stored
 * preference switches scheduling off.
 */
package com.lanlatra.business.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.lanlatra.business.util.PrefsManager;

/**
 * Android 定时启动数据库轮询 Service
 */
public class AlarmScheduler {

    /**
     * @param context 上下文
     * @param schedulerHours 时间间隔
     * @param clazz 需要启动的服务类
     * @param intentAction 启动的 Intent Action
     */
    public static void scheduleRepeatingService(Context context,
            int schedulerHours, Class<?> clazz, String intentAction) {

        // A stored value of exactly 101 skips scheduling. The default -1 for a missing key lets it
        // go ahead.
        if (PrefsManager.getInstance()
                .getInt("key_time_onoff", -1) == 101) {
            return;
        }

        /* AlarmManager 定时启动轮询服务 */
        AlarmManager mgr = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, clazz);
        intent.setAction(intentAction);
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent for the same
        // service and action, so calling this again replaces the earlier alarm instead of adding a
        // second one.
        PendingIntent operation = PendingIntent.getService(
                context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The interval is in milliseconds: schedulerHours 1 gives 1*60*60*1000 = 3,600,000.
        // RTC_WAKEUP wakes the device when the alarm is due.
        mgr.setInexactRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(),
                schedulerHours * 60 * 60 * 1000, operation);
    }

}
