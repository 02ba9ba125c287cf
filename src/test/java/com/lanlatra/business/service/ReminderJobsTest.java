/*
 * Drives the reminder feature end to end: the settings switch and the boot broadcast that schedule
 * an hourly wake-up alarm, the order detail screen that writes appointment times into the
 * DateColumns store, and AlarmService, whose PollTask posts a notification for a due appointment
 * and records the stage in notify_state. Each test starts from an emptied store. The helpers read
 * one column back, open the detail screen and wait for its server data, and start the service from
 * the scheduled alarm's own intent after checking its type, interval and action.
 */
package com.lanlatra.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.ServerTest;
import com.lanlatra.business.db.DateColumns;
import com.lanlatra.business.util.OrderDatabase;
import com.lanlatra.business.util.PrefsManager;
import com.lanlatra.business.util.TimeUtils;
import com.lanlatra.business.view.DetailActivity;
import com.lanlatra.business.view.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The appointment reminders, from the settings switch and the order detail to the notification. */
@RunWith(RobolectricTestRunner.class)
public class ReminderJobsTest extends ServerTest {

    /**
     * The action every poll alarm must carry; startFromAlarm checks it and one test schedules with
     * it directly.
     */
    private static final String ACTION = "com.lanlatra.business.ACTION_POLL_SERVER";
    /**
     * Stored times are epoch milliseconds, so minutes are converted with this factor.
     */
    private static final long MINUTE = 60000;
    private final Application app = RuntimeEnvironment.getApplication();
    private final ContentResolver resolver = app.getContentResolver();
    private final AlarmManager alarmManager = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
    private final ShadowAlarmManager alarms = shadowOf(alarmManager);

    @Before
    public void emptyStore() {
        // A null selection asks the provider to delete every row, so orders saved by an earlier
        // test cannot affect this one.
        resolver.delete(DateColumns.contentUri, null, null);
    }

    /** The stored value of a column of an order's row, or null when the order has no row. */
    private String stored(String orderId, String column) {
        try (Cursor c = resolver.query(DateColumns.contentUri, null, "order_id=?", new String[]{orderId}, null)) {
            // A wrong column name throws rather than reading as absent; an order with no row gives
            // null.
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(column)) : null;
        }
    }

    private DetailActivity openDetail(long orderId) {
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent(app, DetailActivity.class).putExtra("key_order_id", orderId)).setup().get();
        TextView address = detail.findViewById(R.id.tv_delivery_address);
        // The address is filled only once the order's data has arrived from the server, so waiting
        // for it lets that reply be handled before the test reads the store.
        waitUntil(() -> address.length() > 0);
        return detail;
    }

    /** The service that the scheduled alarm starts, started once. */
    private AlarmService startFromAlarm() {
        // Checks that the next alarm is a wake-up repeating every 60 minutes whose PendingIntent
        // targets AlarmService with the poll action.
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertEquals(60 * MINUTE, alarm.interval);
        Intent intent = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ACTION, intent.getAction());
        assertEquals(AlarmService.class.getName(), intent.getComponent().getClassName());
        // Creating the service and then delivering one start command with start id 1 mirrors a
        // single start by the system.
        return Robolectric.buildService(AlarmService.class, intent).create().startCommand(0, 1).get();
    }

    @Test
    public void switchStoresItsValueAndOffSchedulesNothing() {
        login(MANAGER, MANAGER_PASSWORD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Switching to the settings tab by its tag builds that tab's content, so the switch can be
        // found.
        main.tabHost.setCurrentTabByTag(main.getString(R.string.tab_setting));
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox reminders = main.findViewById(R.id.key_time_switch);
        // With nothing stored yet, the switch starts checked.
        assertTrue(reminders.isChecked());
        reminders.performClick();
        // Turning the switch off stores 101; -1 would show that nothing was written.
        assertEquals(101, PrefsManager.getInstance().getInt("key_time_onoff", -1));
        alarmManager.cancel(alarms.peekNextScheduledAlarm().operation); // as a reboot clears alarms
        // With reminders off, the boot broadcast must not schedule the poll again, so no alarm is
        // left.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(alarms.peekNextScheduledAlarm());

        reminders.performClick();
        // Turning it back on stores 100 and schedules the poll at once, without a boot, which
        // startFromAlarm then verifies.
        assertEquals(100, PrefsManager.getInstance().getInt("key_time_onoff", -1));
        startFromAlarm();
    }

    @Test
    public void orderDetailStoresTheAppointmentAndItsNewMeasureTime() {
        login(MANAGER, MANAGER_PASSWORD);
        DetailActivity detail = openDetail(1012);
        // Opening order 1012 with reminders on stores its customer, address, product and stage
        // times from the server; the missing remeasure time is stored as an empty string, not
        // null.
        assertEquals("周婷", stored("1012", "user_name"));
        assertEquals("上海市静安区共和新路2000号8栋", stored("1012", "user_address"));
        assertEquals("真皮转角沙发", stored("1012", "commodity_name"));
        assertEquals("1717650000000", stored("1012", "mearsure_time"));
        assertEquals("", stored("1012", "remearsure_time"));
        assertEquals("1719205200000", stored("1012", "deliver_time"));
        assertEquals("1719378000000", stored("1012", "install_time"));

        detail.findViewById(R.id.tv_delivery_remind).performClick();
        // Confirming the time picker opened by the remind view rewrites the measure time; the test
        // only checks that it is later than now.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_pickerdialog).performClick();
        assertTrue(Long.parseLong(stored("1012", "mearsure_time")) > System.currentTimeMillis());
    }

    @Test
    public void alarmPollNotifiesTheDueAppointmentOnceAndOpensTheOrder() {
        // 90 minutes ahead lies inside the two-hour window that the poll uses, as the window test
        // below shows.
        long due = System.currentTimeMillis() + 90 * MINUTE;
        // Only the measure time is given, so the notification text names the measure stage with
        // its time and the address.
        OrderDatabase.saveOrder("1012", "周婷", "共和新路2000号", "真皮转角沙发", String.valueOf(due), "", "", "");
        // An interval argument of 1 gives the 60-minute repeat that startFromAlarm checks.
        AlarmScheduler.scheduleRepeatingService(app, 1, AlarmService.class, ACTION);
        AlarmService service = startFromAlarm();
        // The poll has finished once order 1012's notify_state reads 1, the measure stage marked
        // as notified.
        waitUntil(() -> "1".equals(stored("1012", "notify_state")));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification posted with id 0 and no tag.
        Notification shown = shadowOf(notifications).getNotification(0);
        assertEquals(app.getString(R.string.receive_notify_msg_format, "周婷", "量尺时间", TimeUtils.formatTime(due),
                "共和新路2000号"), String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(DetailActivity.class.getName(), tap.getComponent().getClassName());
        // Tapping the notification opens DetailActivity for order 1012, passed as a long extra.
        assertEquals(1012L, tap.getLongExtra("key_order_id", -1));

        notifications.cancelAll();
        // With notify_state already at 1, a second poll finds nothing new to announce and posts
        // nothing.
        new PollTask(service).run();
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }

    @Test
    public void rebootSchedulesThePollAgain() {
        // Nothing is scheduled before the boot broadcast, and with no switch value stored the
        // receiver schedules the poll.
        assertNull(alarms.peekNextScheduledAlarm());
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
        startFromAlarm();
    }

    @Test
    public void pollTakesTheFirstStageDueWithinTwoHoursThatWasNotYetNotified() {
        long now = System.currentTimeMillis();
        // Columns are order id, measure, remeasure and install. Order 1: measure at +119 min is
        // inside two hours, so its state becomes 1. Order 2: measure at +121 min is too far and
        // the remeasure one minute ago has passed, so it stays 0. Order 3: state 1 already covers
        // the measure at +30, so the remeasure at +60 is taken and the state becomes 2. Order 4:
        // state 3 leaves only the install at +30, after which its notify_state reads back null.
        String[][] rows = {{"1", String.valueOf(now + 119 * MINUTE), "", ""},
                {"2", String.valueOf(now + 121 * MINUTE), String.valueOf(now - MINUTE), ""},
                {"3", String.valueOf(now + 30 * MINUTE), String.valueOf(now + 60 * MINUTE), ""},
                {"4", "", "", String.valueOf(now + 30 * MINUTE)}};
        for (String[] row : rows) {
            OrderDatabase.saveOrder(row[0], "客户" + row[0], "地址", "商品", row[1], row[2], "", row[3]);
        }
        AlarmService service = Robolectric.buildService(AlarmService.class).create().get();
        service.updateNotifyState("3", 1);
        service.updateNotifyState("4", 3);

        new PollTask(service).run();
        assertEquals("1", stored("1", "notify_state"));
        assertEquals("0", stored("2", "notify_state"));
        assertEquals("2", stored("3", "notify_state"));
        assertNull(stored("4", "notify_state"));
        // After the poll, no pending entry the service lists still holds a message.
        for (PendingMessage left : service.queryPendingMessages()) {
            assertNull(left.message);
        }
    }

    @Test
    public void detailStoresOrdersOnlyWhileRemindersAreOnAndUpToProduction() {
        login(MANAGER, MANAGER_PASSWORD);
        // 101 is the off value, so opening order 1012 must store nothing.
        PrefsManager.getInstance().put("key_time_onoff", 101);
        openDetail(1012);
        PrefsManager.getInstance().put("key_time_onoff", 100);
        openDetail(1013);
        openDetail(1011);
        assertNull(stored("1012", "user_name"));
        assertNull(stored("1013", "user_name"));
        // With reminders on again, order 1013 is still not stored while 1011 is, so the detail
        // screen also decides by the order itself whether to store it.
        assertEquals("孙磊", stored("1011", "user_name"));
    }
}
