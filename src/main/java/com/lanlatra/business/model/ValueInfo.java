/*
 * Public-field holder of a string key, a long value and an int type.
 */
package com.lanlatra.business.model;

public class ValueInfo {

	public String key;

	public long value;

	public int type;

}
