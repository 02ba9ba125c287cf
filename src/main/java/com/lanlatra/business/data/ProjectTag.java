/*
 * Final member record listed in ProjectDetail.members: id, name, times, role, level, color.
 */
package com.lanlatra.business.data;

public final class ProjectTag {
    public long memberId;
    public String name;
    public long joinedAt;
    public long lastSeenAt;
    public String role;
    public int level;
    public int colorIndex;
}
