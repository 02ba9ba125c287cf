/*
 * Public-field holder of a URL string, a MIME type and a length.
 */
package com.lanlatra.business.model;

public class LinkInfo {

	public String url;

	public String mimeType;

	public long length;
}
