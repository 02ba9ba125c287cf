/*
 * Public-field data holder; rows and columns are ints, size is a long.
 */
package com.lanlatra.business.model;

public class UnitInfo {

	public long id;

	public String code;

	public String name;

	public long size;

	public int rows;

	public int columns;

	public long startTime;

	public long endTime;
}
