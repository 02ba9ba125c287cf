/*
 * Single shared SQLiteOpenHelper for business.db at schema version 1, creating tb_date and, on
 * upgrade, running a per-version step that falls back to dropping and recreating the table if it
 * throws SQLiteException.
 */
package com.lanlatra.business.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.lanlatra.business.util.AppLog;

public class BusinessDbHelper extends SQLiteOpenHelper {

	private static final String TAG = "biz";

	private static volatile BusinessDbHelper instance = null;
	
	private BusinessDbHelper(Context context) {
		super(context, "business.db", null, 1);
	}

	/**
	 * The first call's context builds the helper; contexts passed to later calls are ignored.
	 */
	public final static synchronized BusinessDbHelper getInstance(Context context) {
		if (instance == null) {
			synchronized (BusinessDbHelper.class) {
				if (instance == null) {
					instance = new BusinessDbHelper(context);
				}
			}
		}
		return instance;
	}

	/**
	 * 删除DB并就行新建
	 * 
	 * @param db
	 */
	private final void dropAndRecreate(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + "tb_date");
		// All rows are lost; the table comes back empty with the onCreate schema.
		onCreate(db);
	}

	private final void upgradeFromV1(SQLiteDatabase db) {
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS lets dropAndRecreate and a fresh database share this statement; order_id,
		// user_name, user_address and commodity_name reject null, and notify_state defaults to 0.
		db.execSQL("CREATE TABLE IF NOT EXISTS " + "tb_date" + " (" + DateColumns._ID
				+ " INTEGER PRIMARY KEY AUTOINCREMENT," + DateColumns.ORDER_ID + "  TEXT NOT NULL, "
				+ DateColumns.USER_NAME + " TEXT NOT NULL, " + DateColumns.USER_ADDRESS + " TEXT NOT NULL, "
				+ DateColumns.MEARSURE_TIME + " TEXT , "+ DateColumns.REMEARSURE_TIME + " TEXT ,"
				+ DateColumns.DELIVER_TIME + " TEXT ,"+ DateColumns.INSTALL_TIME + " TEXT ,"
				+ DateColumns.NOTIFY_STATE + " INTEGER DEFAULT 0 ," + DateColumns.COMMODITY_NAME + " TEXT NOT NULL )");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (oldVersion < 2) {
			try {
				upgradeFromV1(db);
				oldVersion = 2;
			} catch (SQLiteException ex) {
				AppLog.error(TAG, "SQLiteException -> onUpgrade, recreating db. (oldVersion was " + oldVersion + ")", ex);
				dropAndRecreate(db);
			}
		}
	}
}
