/*
 * Public-field data holder for a text, a total and a code.
 */
package com.lanlatra.business.model;

public class CountInfo {

	public String text;

	public int total;

	public int code;

}
