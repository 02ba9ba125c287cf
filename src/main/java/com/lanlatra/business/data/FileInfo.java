/*
 * Result delivered by login and loginByCode: size, name, path plus vendor id, name and logo.
 */
package com.lanlatra.business.data;

public class FileInfo {
    public long size;
    public String name;
    public String path;
    public long vendorId;
    public String vendorName;
    public String vendorLogo;
}
