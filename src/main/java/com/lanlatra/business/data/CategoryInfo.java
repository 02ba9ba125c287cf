/*
 * Plain data holder pairing a tag id and name with a usage count.
 */
package com.lanlatra.business.data;

public class CategoryInfo {
    public int tagId;
    public String tagName;
    public int usageCount;
}
