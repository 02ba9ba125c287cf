/*
 * Plain record of a task's id, title, priority, times and estimated and spent minutes.
 */
package com.lanlatra.business.data;

public class ProjectTask {

    public long taskId;
    public String title;
    public long startAt;
    public int priority;
    public long endAt;
    public long dueAt;
    public long estimateMinutes;
    public long spentMinutes;
}
