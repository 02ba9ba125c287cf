/*
 * Public-field holder of an id, start and end times, and a label.
 */
package com.lanlatra.business.model;

public class ItemInfo {

	public long id;

	public long startTime;

	public long endTime;

	public String label;
}
