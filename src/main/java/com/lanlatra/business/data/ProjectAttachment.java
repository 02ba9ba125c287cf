/*
 * Plain holder for one attachment's file name, size, MIME type and page count.
 */
package com.lanlatra.business.data;

public class ProjectAttachment {
    public String fileName;
    public long size;
    public String mimeType;
    public int pageCount;
}
