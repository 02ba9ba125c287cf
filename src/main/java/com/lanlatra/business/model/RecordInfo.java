/*
 * Public-field data holder with no methods; width and height are longs here.
 */
package com.lanlatra.business.model;

public class RecordInfo {

	public long id;

	public int kind;

	public long timestamp;

	public long startTime;

	public long endTime;

	public String text;

	public long width;

	public long height;
}
