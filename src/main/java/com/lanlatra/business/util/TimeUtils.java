/*
 * Time helpers: the current epoch millis and several fixed-pattern formatters that render millis
 * in the default time zone. A Chinese weekday label is also provided and used by
 * formatDateAndWeekday. Each formatter builds a new SimpleDateFormat per call.
 */
package com.lanlatra.business.util;

import android.text.format.Time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {

    /**
     * setToNow fills the fields from the current local time, and toMillis(false) converts them
     * back using the Time's own DST flag.
     */
    public static final long currentMillis() {
        Time time = new Time();
        time.setToNow();
        return time.toMillis(false);
    }

    public static final String formatTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(millis));
    }

    public static final String formatTimeWithLabel(long millis, String label) {
        // The label sits inside a quoted literal, giving e.g. "yyyy-MM-dd (due) HH:mm" for the
        // label "due". A label containing a single quote would end the quoting early.
        String pattern = "yyyy-MM-dd' (" + label + ") 'HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        return format.format(new Date(millis));
    }

    public static final String getChineseWeekday(Calendar calendar) {
        String label = "";
        int lWeekday = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; any other value leaves the empty
        // label.
        switch (lWeekday) {
            case 1:
                label = "周日";
                break;
            case 2:
                label = "周一";
                break;
            case 3:
                label = "周二";
                break;
            case 4:
                label = "周三";
                break;
            case 5:
                label = "周四";
                break;
            case 6:
                label = "周五";
                break;
            case 7:
                label = "周六";
                break;
        }
        return label;
    }

    public static final int currentYear() {
        Calendar instance = Calendar.getInstance();
        return instance.get(Calendar.YEAR);
    }

    public static final String formatDateTime(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(millis));
    }

    public static final String formatDateTimeSlash(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return format.format(new Date(millis));
    }

    public static final String formatDateAndWeekday(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        String date = format.format(new Date(millis));
        Calendar instance = Calendar.getInstance();
        instance.setTimeInMillis(millis);
        String weekday = TimeUtils.getChineseWeekday(instance);
        // The result has no spaces: the date, the weekday in parentheses, then HH:mm, e.g.
        // "yyyy/MM/dd(周三)14:05" for a Wednesday afternoon.
        date = date + "(" + weekday + ")" + TimeUtils.formatTime(millis);
        return date;
    }
}
