package com.lanlatra.business.data;

import java.util.ArrayList;

/**
 * Delivered by fetchBuildingMaterial. stats, sections and tasks all start null.
 */
public class ProjectFull {
    public String name;
    public String description;
    public UserStats stats;
    public ArrayList<ProjectSection> sections;
    public ArrayList<ProjectTask> tasks;

}
