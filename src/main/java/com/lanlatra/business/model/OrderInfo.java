package com.lanlatra.business.model;

import java.util.ArrayList;

/**
 * Data holder for one order's detail screen. The four times are the measure, re-measure, delivery
 * and install times in milliseconds; count is the order's status code. The lists start null.
 */
public class OrderInfo {

	public long firstTime;

	public long secondTime;

	public long thirdTime;

	public long fourthTime;

	public String commodityName;

	public String imageUrl;

	public int count;

	public ArrayList<StatusInfo> gridItems;

	public String address;

	public String customerName;

	public String phone;

	public long createdAt;

	public long updatedAt;

	public ArrayList<LinkInfo> listItems;

	public ArrayList<AlbumInfo> albums;
}
