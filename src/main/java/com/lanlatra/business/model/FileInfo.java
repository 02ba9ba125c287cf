/*
 * Public-field data holder with no methods; unset fields keep Java defaults.
 */
package com.lanlatra.business.model;

public class FileInfo {

	public long id;

	public String name;

	public String path;

	public long size;

	public long createdTime;

	public long modifiedTime;
}
