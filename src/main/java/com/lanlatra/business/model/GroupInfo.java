/*
 * Public-field holder; images and thumbs stay null until a caller assigns lists.
 */
package com.lanlatra.business.model;

import java.util.ArrayList;

public class GroupInfo {

	public int code;

	public String note;

	public ArrayList<String> images;

	public ArrayList<String> thumbs;

	public long beginTime;

	public long finishTime;
}
