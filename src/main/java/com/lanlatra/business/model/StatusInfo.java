/*
 * Public-field holder of a code, message, time, priority and retry count.
 */
package com.lanlatra.business.model;

public class StatusInfo {

	public int code;

	public String message;

	public long time;

	public int priority;

	public int retryCount;
}
