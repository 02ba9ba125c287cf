/*
 * Writes id, name, size and path to a Parcel in that order; the protected constructor reads them
 * back in the same order, and CREATOR rebuilds instances or arrays.
 */
package com.lanlatra.business.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A staff member who can follow an order. Parcelable, since lists of it travel in intents.
 */
public class Contact implements Parcelable {

	public long id;

	public String name;

	public long size;

	public String path;

	public Contact() {
	}

	/**
	 * Reads must follow writeToParcel's order, or every later field gets the wrong value.
	 */
	protected Contact(Parcel in) {
		id = in.readLong();
		name = in.readString();
		size = in.readLong();
		path = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeLong(id);
		dest.writeString(name);
		dest.writeLong(size);
		dest.writeString(path);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Creator<Contact> CREATOR = new Creator<Contact>() {
		@Override
		public Contact createFromParcel(Parcel in) {
			return new Contact(in);
		}

		@Override
		public Contact[] newArray(int size) {
			return new Contact[size];
		}
	};
}
