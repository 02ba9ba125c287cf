package com.lanlatra.business.model;

import java.util.ArrayList;

/**
 * Data holder; imageUrls is null until assigned, not an empty list.
 */
public class TaskInfo {

	public long id;

	public String title;

	public String summary;

	public ArrayList<String> imageUrls;

	public long startTime;

	public long endTime;

	public long totalCount;

	public long doneCount;
}
