/*
 * Holder grouping a title, subtitle, one TaskInfo, and ItemInfo and RecordInfo lists.
 */
package com.lanlatra.business.model;

import java.util.ArrayList;

public class NodeInfo {

	public String title;

	public String subtitle;

	public TaskInfo info;

	public ArrayList<ItemInfo> children;

	public ArrayList<RecordInfo> records;
}
