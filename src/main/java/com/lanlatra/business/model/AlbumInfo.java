/*
 * Public-field data holder with no methods; fields keep Java defaults until assigned.
 */
package com.lanlatra.business.model;

public class AlbumInfo {

	public long id;

	public String path;

	public int width;

	public int height;

	public long startTime;

	public long endTime;

	public String name;
}
