/*
 * Adds a page count to FileInfo; listStaffs delivers a list of these.
 */
package com.lanlatra.business.data;

public class FileInfoDetail  extends FileInfo{
    public int pageCount;
}
