/*
 * Extends ProjectBase with a time span, name, status, media list and member tags for one order's
 * detail.
 */
package com.lanlatra.business.data;

import java.util.ArrayList;

public class ProjectDetail  extends ProjectBase {
    public long startAt;
    public long endAt;
    public long createdAt2;
    public long updatedAt2;
    public String name;
    public int status;
    public ArrayList<MediaItem> mediaItems;
    public ArrayList<ProjectTag> members;
}
