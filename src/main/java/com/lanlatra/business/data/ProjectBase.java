/*
 * Common fields for listed projects, held in ProjectListResult and extended by ProjectDetail,
 * including attachment and file lists and a cover MediaItem.
 */
package com.lanlatra.business.data;

import java.util.ArrayList;

public class ProjectBase {
    public long parentId;
    public long ownerId;
    public String title;
    public String code;
    public String subtitle;
    public String summary;
    public ArrayList<ProjectAttachment> attachments;
    public ArrayList<FileInfoDetail> files;
    public long deadline;
    public long sortKey;
    public int level;
    public long createdAt;
    public String note;
    public MediaItem cover;
    public long updatedAt;
}
