/*
 * Page of ProjectBase entries plus a hasMore flag on top of BaseResult.
 */
package com.lanlatra.business.data;

import com.lanlatra.business.base.BaseResult;

import java.util.ArrayList;

public class ProjectListResult extends BaseResult {
    public ArrayList<ProjectBase> projects;
    public boolean hasMore=false;
}
