/*
 * Holds a projection selecting only the _id column, which the provider's map accepts.
 */
package com.lanlatra.business.db;

import android.provider.BaseColumns;

public class ProjectionDefaults
{
	public static final String[] projection =
	{ BaseColumns._ID };
}
