/*
 * Wraps one name string behind a getter and setter; it starts null.
 */
package com.lanlatra.business.model;

public class NameHolder {
	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
