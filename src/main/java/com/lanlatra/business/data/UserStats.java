/*
 * Plain record held by ProjectFull.stats: ids, time span, name, description and timestamps.
 */
package com.lanlatra.business.data;

public class UserStats {
    public long projectId;
    public long ownerId;
    public long startAt;
    public long endAt;
    public String name;
    public String description;
    public long createdAt;
    public long updatedAt;
}
