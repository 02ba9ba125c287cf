/*
 * Checks the reminder content provider through a ContentResolver: rows written by
 * OrderDatabase.saveOrder and updateOrderTimes, notify_state changed and rows removed by
 * AlarmService, and inserts and queries the provider refuses. Each test first deletes every row.
 * row() flattens one order's row into a pipe-joined string, so a whole row is compared in a single
 * assertion and a second row for the same order shows up as "duplicate".
 */
package com.lanlatra.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.lanlatra.business.db.DateColumns;
import com.lanlatra.business.util.OrderDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reminder store, BusinessContentProvider (content://com.lanlatra.business/date), as
 * OrderDatabase writes it and AlarmService updates and deletes its rows.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderStoreTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    @Before
    public void emptyStore() {
        resolver.delete(DateColumns.contentUri, null, null);
    }

    /** The order's row as "name|address|product|measure|remeasure|deliver|install|state", or null. */
    private String row(String orderId) {
        try (Cursor c = resolver.query(DateColumns.contentUri, null, "order_id=?", new String[]{orderId}, null)) {
            // Two or more rows for one order give "duplicate", so a second save that inserted
            // instead of updating fails the comparison; no row gives null.
            if (c.getCount() > 1 || !c.moveToFirst()) {
                return c.getCount() > 1 ? "duplicate" : null;
            }
            StringBuilder out = new StringBuilder();
            for (String column : new String[]{"user_name", "user_address", "commodity_name", "mearsure_time",
                    "remearsure_time", "deliver_time", "install_time", "notify_state"}) {
                // A pipe goes before every value but the first; an empty time leaves two pipes
                // side by side, as in "1000||3000", and a null value is appended as the text
                // "null".
                out.append(out.length() > 0 ? "|" : "").append(c.getString(c.getColumnIndexOrThrow(column)));
            }
            return out.toString();
        }
    }

    @Test
    public void storeKeepsAnOrdersTimesAndNotifyStateUntilDeleted() {
        OrderDatabase.saveOrder("7", "王五", "中山路1号", "餐桌", "1000", "", "3000", "4000");
        OrderDatabase.saveOrder("8", "赵六", "中山路2号", "衣柜", "1500", "", "", "");
        // A new row starts with notify_state 0, and the empty remeasure time shows as nothing
        // between two pipes.
        assertEquals("王五|中山路1号|餐桌|1000||3000|4000|0", row("7"));

        AlarmService service = Robolectric.buildService(AlarmService.class).create().get();
        service.updateNotifyState("7", 2);
        assertEquals("王五|中山路1号|餐桌|1000||3000|4000|2", row("7"));
        service.deleteDateItem("7");
        assertNull(row("7"));
        // Deleting order 7 leaves order 8 and its own values unchanged.
        assertEquals("赵六|中山路2号|衣柜|1500||||0", row("8"));
    }

    @Test
    public void savingAStoredOrderAgainChangesOnlyTheTimesGiven() {
        OrderDatabase.saveOrder("7", "王五", "中山路1号", "餐桌", "1000", "2000", "", "");
        OrderDatabase.saveOrder("7", "李四", "别处", "别的", "", "2500", "3000", "");
        // The second save keeps the first name, address and product, replaces the remeasure with
        // 2500 and sets the deliver time to 3000, while its empty measure and install times leave
        // 1000 and empty in place.
        assertEquals("王五|中山路1号|餐桌|1000|2500|3000||0", row("7"));
        OrderDatabase.updateOrderTimes("7", "1200", "", "", "");
        // updateOrderTimes follows the same rule: only the non-empty measure time 1200 is written.
        assertEquals("王五|中山路1号|餐桌|1200|2500|3000||0", row("7"));
    }

    @Test
    public void providerRejectsRowsWithoutNamesAndUnknownPaths() {
        ContentValues values = new ContentValues();
        values.put("order_id", "9");
        // A row with only an order_id is refused, and insert returns null.
        assertNull(resolver.insert(DateColumns.contentUri, values));
        Uri other = Uri.parse("content://com.lanlatra.business/other");
        values.put("user_name", "王五");
        values.put("user_address", "中山路1号");
        values.put("commodity_name", "餐桌");
        assertNull(resolver.insert(other, values));
        assertNull(resolver.query(other, null, null, null, null));
        // Even with all three names set, the unknown path gives null for both insert and query,
        // and order 9 has no row afterwards.
        assertNull(row("9"));
    }
}
