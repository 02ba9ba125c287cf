/*
 * Public-field holder of an id, a name and a time.
 */
package com.lanlatra.business.model;

public class TagInfo {

	public long id;

	public String name;

	public long time;

}
