/*
 * Shared contract for tb_date: the provider URI and MIME types, and the column names used by the
 * helper's schema, the provider's projection map and bulkInsert.
 */
package com.lanlatra.business.db;

import android.net.Uri;
import android.provider.BaseColumns;

public final class DateColumns  implements BaseColumns
{
	/**
	 * Authority and path match the list URI registered in BusinessContentProvider; insert appends
	 * row ids to it.
	 */
	public static final Uri contentUri = Uri.parse("content://com.lanlatra.business/date");
	public static final String CONTENT_TYPE_DIR_DATE = "vnd.android.cursor.dir/vnd.business.date";
	public static final String CONTENT_TYPE_DIR_DATE_ITEM = "vnd.android.cursor.item/vnd.business.date";

	/**
	 * All ten columns in table order, starting with the row id.
	 */
	public static final String[] columns =
		{ BaseColumns._ID,DateColumns.ORDER_ID, DateColumns.USER_NAME,
				DateColumns.USER_ADDRESS, DateColumns.MEARSURE_TIME, DateColumns.REMEARSURE_TIME,
				DateColumns.DELIVER_TIME, DateColumns.INSTALL_TIME,DateColumns.NOTIFY_STATE,DateColumns.COMMODITY_NAME};

	// The id column in the database
	public static final String _ID = "_id";
	public static final String ORDER_ID = "order_id";
	public static final String USER_NAME = "user_name";
	public static final String USER_ADDRESS = "user_address";
	public static final String MEARSURE_TIME = "mearsure_time";
	public static final String REMEARSURE_TIME = "remearsure_time";
	public static final String DELIVER_TIME = "deliver_time";
	public static final String INSTALL_TIME = "install_time";
	public static final String NOTIFY_STATE = "notify_state";
	public static final String COMMODITY_NAME = "commodity_name";

}
