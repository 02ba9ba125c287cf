/*
 * Stores order dates in a content-provider table keyed by order_id, reached through the
 * application's ContentResolver. saveOrder acts as an upsert: it asks hasOrder whether the id
 * exists, then either rewrites only the date columns via updateOrderTimes or inserts a full row.
 * When no resolver is available, all three methods do nothing and hasOrder returns false.
 */
package com.lanlatra.business.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.lanlatra.business.app.BizApplication;
import com.lanlatra.business.db.DateColumns;

public class OrderDatabase {

    /**
     * Column keys must match the provider's column names exactly as written here.
     */
    public static void updateOrderTimes(String orderId, String measureTime, String remeasureTime, String deliverTime, String installTime) {
        ContentResolver cr = BizApplication.getInstance().getContentResolver();
        if (cr != null) {
            ContentValues values = new ContentValues();
            // Null or empty times are left out of the values, so an update never clears a stored
            // date; passing only deliverTime changes just deliver_time.
            if (!TextUtils.isEmpty(measureTime)) {
                values.put("mearsure_time", measureTime);
            }
            if (!TextUtils.isEmpty(remeasureTime)) {
                values.put("remearsure_time", remeasureTime);
            }
            if (!TextUtils.isEmpty(deliverTime)) {
                values.put("deliver_time", deliverTime);
            }
            if (!TextUtils.isEmpty(installTime)) {
                values.put("install_time", installTime);
            }
            // Every row whose order_id equals orderId is updated.
            cr.update(DateColumns.contentUri, values, "order_id=?", new String[]{orderId});
        }
    }

    public static void saveOrder(String orderId, String userName, String address, String description, String measureTime,
                                 String remeasureTime, String deliverTime, String installTime)
    {
        ContentResolver cr = BizApplication.getInstance().getContentResolver();
        if (cr != null) {
            // check order if exists. if exists, to update order. else insert order.
            boolean exists = hasOrder(orderId);
            // For an existing order only the dates change; userName, address and description are
            // ignored.
            if (exists) {
                // update order
                updateOrderTimes(orderId, measureTime, remeasureTime, deliverTime, installTime);
            } else {
                // insert order
                ContentValues values = new ContentValues();
                values.put("order_id", orderId);
                values.put("user_name", userName);
                values.put("user_address", address);
                // Unlike the update path, an insert writes every column, including null or empty
                // times.
                values.put("mearsure_time", measureTime);
                values.put("remearsure_time", remeasureTime);
                values.put("deliver_time", deliverTime);
                values.put("install_time", installTime);
                values.put("commodity_name", description);
                cr.insert(DateColumns.contentUri, values);
            }
        }
    }

    private static boolean hasOrder(String orderId) {
        boolean result = false;
        Cursor cursor = null;

        ContentResolver cr = BizApplication.getInstance().getContentResolver();
        if (cr != null) {
            try {
                // Any row count above zero means the order exists. A query exception is logged and
                // treated as absent, which sends saveOrder down the insert path.
                cursor = cr.query(DateColumns.contentUri, null, "order_id=?", new String[]{orderId}, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) {
                        result = true;
                    }
                }
            } catch (Exception exp) {
                AppLog.error("biz", "check order error.", exp);
            } finally {
                // The cursor is closed in finally so it is released on both the success and the
                // exception paths.
                if (cursor != null && (!cursor.isClosed())) {
                    cursor.close();
                }
            }
        }
        return result;
    }

}
