/*
 * Public-field data holder with no methods; unset fields keep Java defaults.
 */
package com.lanlatra.business.model;

public class SessionInfo {

	public long id;

	public long userId;

	public String device;

	public String token;

	public int state;

	public long createdTime;

	public long expireTime;

}
