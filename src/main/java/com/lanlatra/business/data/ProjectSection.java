/*
 * Plain holder for a section's id, title and creation and update times.
 */
package com.lanlatra.business.data;

public class ProjectSection {
    public long sectionId;
    public String title;
    public long createdAt;
    public long updatedAt;
}
