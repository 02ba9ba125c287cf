/*
 * Plain record delivered in lists by listMessages, holding ids, texts, status and priority.
 */
package com.lanlatra.business.data;

public class ContentItem {
    public long itemId;
    public long ownerId;
    public long updatedAt;
    public String title;
    public String description;
    public long parentId;
    public int status;
    public int priority;
}
