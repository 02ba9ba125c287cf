/*
 * Entry delivered by findCategories: id, title, URL, byte size and timestamps.
 */
package com.lanlatra.business.data;

public class RecordSummary {
    public long recordId;
    public String title;
    public String url;
    public long sizeBytes;
    public long updatedAt;
    public long createdAt;
}
