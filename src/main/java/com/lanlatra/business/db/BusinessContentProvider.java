package com.lanlatra.business.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import com.lanlatra.business.util.AppLog;

import java.util.HashMap;

/**
 * Serves table tb_date under authority com.lanlatra.business. List and item URIs map to the same
 * table.
 */
public class BusinessContentProvider extends ContentProvider {
	private static final String TAG = "biz";
	private static final int BUSINESS_TYPE_LIST = 1;
	private static final int BUSINESS_TYPE_ITEM = 2;

	private static final UriMatcher uriMatcher;
	/**
	 * Maps every column to itself; SQLiteQueryBuilder rejects projection columns missing from this
	 * map and uses all of its values when the projection is null.
	 */
	private static HashMap<String, String> projectionMap;

	static
	{
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.lanlatra.business", "date", BUSINESS_TYPE_LIST);
		uriMatcher.addURI("com.lanlatra.business", "date/*", BUSINESS_TYPE_ITEM);
		projectionMap = new HashMap<String, String>();
		projectionMap.put(DateColumns._ID, DateColumns._ID);
		projectionMap.put(DateColumns.ORDER_ID, DateColumns.ORDER_ID);
    	projectionMap.put(DateColumns.USER_NAME, DateColumns.USER_NAME);
        projectionMap.put(DateColumns.USER_ADDRESS, DateColumns.USER_ADDRESS);
        projectionMap.put(DateColumns.MEARSURE_TIME, DateColumns.MEARSURE_TIME);
        projectionMap.put(DateColumns.REMEARSURE_TIME, DateColumns.REMEARSURE_TIME);
        projectionMap.put(DateColumns.DELIVER_TIME, DateColumns.DELIVER_TIME);
        projectionMap.put(DateColumns.INSTALL_TIME, DateColumns.INSTALL_TIME);
        projectionMap.put(DateColumns.NOTIFY_STATE, DateColumns.NOTIFY_STATE);
        projectionMap.put(DateColumns.COMMODITY_NAME, DateColumns.COMMODITY_NAME);
	}

	private BusinessDbHelper dbHelper;

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		int count = 0;
		SQLiteDatabase sqdb = dbHelper.getWritableDatabase();
		AppLog.verbose(TAG, "bulkInsert" + " >> " + "sUriMatcher.match(uri) : " + uriMatcher.match(uri));
		SQLiteStatement statement = null;
		// The list URI takes the compiled-statement path; the item URI and unmatched URIs fall to
		// default and go through insert() row by row.
		switch(uriMatcher.match(uri))
        {
         case BUSINESS_TYPE_LIST:
        	 StringBuilder sb = new StringBuilder();
             sb.append("insert").append(" into ").append("tb_date")
             	.append("(").append(DateColumns.ORDER_ID).append(",").append(DateColumns.USER_NAME)
             	.append(",").append(DateColumns.USER_ADDRESS).append(",")
             	.append(DateColumns.MEARSURE_TIME).append(",").append(DateColumns.REMEARSURE_TIME)
             	.append(",").append(DateColumns.DELIVER_TIME).append(",").append(DateColumns.INSTALL_TIME)
             	.append(",").append(DateColumns.NOTIFY_STATE).append(",").append(DateColumns.COMMODITY_NAME)
             	.append(") ")
             	.append("values(?,?,?,?,?,?,?,?,?)");
                 try {
                     statement = sqdb.compileStatement(sb.toString());
                     sqdb.beginTransaction();
                     // Every row must hold all nine keys with non-null values: bindString rejects
                     // null and unboxing notify_state fails on a missing key, and the exception
                     // lands in the empty catch, so the whole batch rolls back.
                     for (ContentValues initialValues : values) {
                         statement.bindString(1, initialValues.getAsString(DateColumns.ORDER_ID));
                         statement.bindString(2, initialValues.getAsString(DateColumns.USER_NAME));
                         statement.bindString(3, initialValues.getAsString(DateColumns.USER_ADDRESS));
                         statement.bindString(4, initialValues.getAsString(DateColumns.MEARSURE_TIME));
                         statement.bindString(5, initialValues.getAsString(DateColumns.REMEARSURE_TIME));
                         statement.bindString(6, initialValues.getAsString(DateColumns.DELIVER_TIME));
                         statement.bindString(7, initialValues.getAsString(DateColumns.INSTALL_TIME));
                         statement.bindLong(8, initialValues.getAsInteger(DateColumns.NOTIFY_STATE));
                         statement.bindString(9, initialValues.getAsString(DateColumns.COMMODITY_NAME));
                         statement.executeInsert();
                     }
                     // Without this call endTransaction rolls back, which is what happens when any
                     // row throws.
                     sqdb.setTransactionSuccessful();
                 } catch (Exception e) {
                 } finally {
                     sqdb.endTransaction();
                 }
        		 break;
        	 default:
        		  try{
        		  // insert() uses the same helper's database, so its writes join this transaction
        		  // and commit together.
        		  sqdb.beginTransaction();
        		  try {
        		  for (ContentValues initialValues : values) {
                      insert(uri, initialValues);
                  }
        		  sqdb.setTransactionSuccessful();
        		  } catch (Exception e) {
        		  }
        		  // the full count is reported even when a row fails
        		  count = values.length;
        		  }catch (Exception e) {
        			
				}
        		  finally{
        			  sqdb.endTransaction();
        		  }
      		   break;
		}
		return count;
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs)
	{
		AppLog.verbose(TAG, "GalaxyContentProvider->delete, the type matched is " + getType(uri));
		int delDBCount = 0;
		String table = null;
		// The item URI's last segment is not added to the selection; a null selection deletes
		// every row in tb_date.
		switch (uriMatcher.match(uri))
		{
		case BUSINESS_TYPE_LIST:
		case BUSINESS_TYPE_ITEM:
			table = "tb_date";
			break;
		}
		SQLiteDatabase sqliteDB = null;
		if (table != null)
		{
			sqliteDB = dbHelper.getWritableDatabase();
			delDBCount = sqliteDB.delete(table, selection, selectionArgs);
			// Notification goes only to the exact URI given and only when it matched; an unmatched
			// URI returns 0 without touching the database.
			getContext().getContentResolver().notifyChange(uri, null);
		}
		return delDBCount;
	}

	@Override
	public String getType(Uri uri)
	{
		// Unmatched URIs yield null; insert, delete, query and update call this only for logging.
		String contentType = null;
		switch (uriMatcher.match(uri)){
		case BUSINESS_TYPE_LIST:
			contentType = DateColumns.CONTENT_TYPE_DIR_DATE;
			break;
		case BUSINESS_TYPE_ITEM:
			contentType = DateColumns.CONTENT_TYPE_DIR_DATE_ITEM;
			break;
		}
		return contentType;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		AppLog.verbose(TAG, "GalaxyContentProvider->insert, the type matched is " + getType(uri));
		String table = null;
		Uri buri = null;
		switch (uriMatcher.match(uri)){
		case BUSINESS_TYPE_LIST:
		case BUSINESS_TYPE_ITEM:
			table = "tb_date";
			// Result URIs are built on contentUri whether the list or the item URI came in.
			buri = DateColumns.contentUri;
			break;
		}
		long rowId = 0;
		Uri retUri = null;
		if (table != null)
		{
			SQLiteDatabase sqliteDB = dbHelper.getWritableDatabase();
			rowId = sqliteDB.insert(table, null, values);
			AppLog.debug(TAG, "insert rowId : " + rowId);
			// SQLiteDatabase.insert returns -1 on failure, so a failed write returns null and
			// sends no notification; row 7 yields contentUri with /7 appended.
			if (rowId > 0){
				retUri = ContentUris.appendId(buri.buildUpon(), rowId).build();
				getContext().getContentResolver().notifyChange(retUri, null);

			}
		}
		return retUri;
	}

	@Override
	public boolean onCreate() {
		// Only the helper is fetched here; SQLiteOpenHelper opens or creates the database on the
		// first getReadableDatabase or getWritableDatabase call.
		dbHelper = BusinessDbHelper.getInstance(getContext());
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		AppLog.verbose(TAG, "GalaxyContentProvider->query, the type matched is " + getType(uri));
		Cursor cursor = null;
		switch (uriMatcher.match(uri)) {
		 case BUSINESS_TYPE_LIST:
             queryBuilder.setTables("tb_date");
             queryBuilder.setProjectionMap(projectionMap);
             break;
		case BUSINESS_TYPE_ITEM:
            queryBuilder.setTables("tb_date");
            queryBuilder.setProjectionMap(projectionMap);
          
            break;
        default:
                // Unmatched URIs return null before the database is opened.
                return null;
        }
        try {
        	cursor = queryBuilder.query(dbHelper.getReadableDatabase(), projection, selection,
                    selectionArgs, null, null, sortOrder);
            // Registering the request URI lets this cursor learn of notifyChange calls made on
            // that URI by the write methods.
            cursor.setNotificationUri(getContext().getContentResolver(), uri);	
		} catch (SQLiteException e) {
			AppLog.error(TAG, "Error while query", e);
			// Only SQLiteException is caught; the caller then gets null, as for an unmatched URI.
			cursor = null;
		}
        return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		SQLiteDatabase sqliteDB = dbHelper.getWritableDatabase();
		int updateDBCount = 0;
		AppLog.verbose(TAG, "GalaxyContentProvider->update, the type matched is " + getType(uri));
		switch (uriMatcher.match(uri)){
		case BUSINESS_TYPE_LIST:
		case BUSINESS_TYPE_ITEM:
			// As with delete, the item segment is ignored and a null selection updates every row.
			updateDBCount = sqliteDB.update("tb_date", values, selection, selectionArgs);
			break;
		}
		// The notification follows the switch, so it is sent even for an unmatched URI or when no
		// row changed.
		getContext().getContentResolver().notifyChange(uri, null);
		return updateDBCount;
	}
}
