/*
 * Public-field holder of a width, a height and a text string.
 */
package com.lanlatra.business.model;

public class LabelInfo {

	public int width;

	public int height;

	public String text;
}
