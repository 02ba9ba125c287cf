/*
 * Confirm button handler for BaseActivity's picker. It turns the three wheel positions into epoch
 * milliseconds and passes them, with a formatted string, to the activity's timeListener when one
 * is set. It then clears dateList and closes the dialog.
 */
package com.lanlatra.business.base;

import android.view.View;

import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.util.TimeUtils;
import com.amo.wheelview.WheelView;

import java.util.Calendar;

class ConfirmClickListener implements View.OnClickListener {

    final WheelView dayWheel;

    final WheelView hourWheel;

    final WheelView minuteWheel;

    final int requestCode;

    final BaseActivity activity;

    ConfirmClickListener(BaseActivity activity, WheelView dayWheel, WheelView hourWheel,
            WheelView minuteWheel, int requestCode) {
        this.activity = activity;
        this.dayWheel = dayWheel;
        this.hourWheel = hourWheel;
        this.minuteWheel = minuteWheel;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(View v) {

        // update current time
        Calendar c = Calendar.getInstance();
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);
        int second = c.get(Calendar.SECOND);
        AppLog.verbose("biz", "############################");
        long currentMSeconds = System.currentTimeMillis();
        // These three additions move the current time to about the next midnight: at 14:30:20 they
        // add 9 h, 29 min and 40 s, and the current milliseconds carry over.
        currentMSeconds += (23 - hour) * 60 * 60 * 1000;
        currentMSeconds += (59 - minute) * 60 * 1000;
        currentMSeconds += (60 - second) * 1000;

        int selectedDateIndex = dayWheel.getCurrentItem();
        int selectedHourIndex = hourWheel.getCurrentItem();
        int selectedMinuteIndex = minuteWheel.getCurrentItem();

        // From that midnight, date index 0 (tomorrow, the first label) adds no days, and the hour
        // and minute indexes add their own values. Long.valueOf keeps the day product from
        // overflowing int; e.g. index 30 alone is 2,592,000,000 ms.
        long selectedTime = currentMSeconds
                + Long.valueOf(selectedDateIndex) * 24 * 60 * 60 * 1000
                + Long.valueOf(selectedHourIndex) * 60 * 60 * 1000
                + Long.valueOf(selectedMinuteIndex) * 60 * 1000;

        AppLog.verbose("biz", "setOnClickListener >> selectedTime : "
                + TimeUtils.formatDateTime(selectedTime));
        AppLog.verbose("biz", "############################");

        // 窗口关闭
        if (null != activity.timeListener) {
            activity.timeListener.onTimeSelected(requestCode,
                    TimeUtils.formatDateTime(selectedTime), selectedTime);
        }

        ((BaseActivity) activity).dateList.clear();
        activity.pickerDialog.dismiss();

    }

}
