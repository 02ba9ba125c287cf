package com.lanlatra.business.model;

import java.util.ArrayList;

/**
 * One row of the sub-order list. persons are the staff the order is assigned to; personNames and
 * personCount describe them for display. The strings start null and the flags false.
 */
public class OrderItem {

	public long orderId;

	public String sequence;

	public String status;

	public String commodityName;

	public String serviceName;

	public String price;

	public String gardenName;

	public String contactLabel;

	public String contact;

	public String phone;

	public String orderTime;

	public String scheduledTime;

	public String pictureLabel;

	public int pictureCount;

	public String payOrderId;

	public boolean completed;

	public boolean hasService;

	public boolean hasPicture;

	public boolean checked;

	public String personNames;

	public ArrayList<Contact> persons;

	public int personCount;
}
