/*
 * Callback for the project-detail request that turns a ProjectFull into the NodeInfo tree shown by
 * the presenter's view. Stats become one TaskInfo, tasks become RecordInfo entries and sections
 * become ItemInfo children. Each part is filled only when its source is non-null; otherwise that
 * NodeInfo field keeps its default. The callback reaches the view and context through the
 * presenter's package-visible fields, so it must stay in the same package.
 */
package com.lanlatra.business.order;

import android.text.TextUtils;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.model.ItemInfo;
import com.lanlatra.business.model.NodeInfo;
import com.lanlatra.business.model.RecordInfo;
import com.lanlatra.business.model.TaskInfo;
import com.lanlatra.business.data.ProjectFull;

import java.util.ArrayList;
import java.util.Arrays;

class OrderDetailCallback implements Callback<ProjectFull> {

    final JzOrderDetailPresenter mPresenter;

    OrderDetailCallback(JzOrderDetailPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void onComplete() {
        // Completion only turns the loading indicator on; hiding it is left to onSuccess.
        mPresenter.view.showLoading();
    }

    @Override
    public void onError(int errorCode, String errorText) {
        // The presenter's handleErrorCode gets the first chance at the code. The retry view
        // appears only when that call reports the code as not handled.
        boolean handled = mPresenter.handleErrorCode(mPresenter.context, errorCode);
        if (!handled) {
            mPresenter.view.showRetryView();
        }
    }

    /**
     * Loading is hidden and content shown even for a null result; only a non-null result reaches
     * showDetail.
     */
    @Override
    public void onSuccess(ProjectFull projectFull) {
        mPresenter.view.hideLoading();
        mPresenter.view.hideRetryView();

        NodeInfo nodeInfo = new NodeInfo();
        if (projectFull != null) {
            nodeInfo.subtitle = projectFull.description;
            nodeInfo.title = projectFull.name;
            if (projectFull.stats != null) {
                TaskInfo taskInfo = new TaskInfo();
                // Each stats field goes to the TaskInfo field assigned here, which is not always
                // the one with a matching name: createdAt fills totalCount and updatedAt fills
                // doneCount.
                taskInfo.endTime = projectFull.stats.endAt;
                taskInfo.title = projectFull.stats.name;
                taskInfo.startTime = projectFull.stats.startAt;
                taskInfo.totalCount = projectFull.stats.createdAt;
                taskInfo.id = projectFull.stats.projectId;
                taskInfo.summary = projectFull.stats.description;
                // the summary holds a comma separated list of items
                if (!TextUtils.isEmpty(projectFull.stats.description)) {
                    // split drops trailing empty strings, so "a,b," yields [a, b], while "a,,b"
                    // keeps an empty middle entry. A null or empty description leaves imageUrls
                    // unset. The copy into a new ArrayList is needed because Arrays.asList returns
                    // a fixed-size list.
                    String[] strings = projectFull.stats.description.split(",");
                    ArrayList<String> items = new ArrayList(Arrays.asList(strings));
                    taskInfo.imageUrls = items;
                }
                taskInfo.doneCount = projectFull.stats.updatedAt;
                nodeInfo.info = taskInfo;
            }
            if (projectFull.tasks != null) {
                ArrayList<RecordInfo> records = new ArrayList<>();
                // The size is read once and each element is fetched by index for every field. Task
                // fields map by assignment, e.g. endAt lands in startTime and dueAt in endTime.
                int size = projectFull.tasks.size();
                for (int i = 0; i < size; i++) {
                    RecordInfo recordInfo = new RecordInfo();
                    recordInfo.kind = projectFull.tasks.get(i).priority;
                    recordInfo.text = projectFull.tasks.get(i).title;
                    recordInfo.height = projectFull.tasks.get(i).spentMinutes;
                    recordInfo.timestamp = projectFull.tasks.get(i).startAt;
                    recordInfo.startTime = projectFull.tasks.get(i).endAt;
                    recordInfo.width = projectFull.tasks.get(i).estimateMinutes;
                    recordInfo.id = projectFull.tasks.get(i).taskId;
                    recordInfo.endTime = projectFull.tasks.get(i).dueAt;
                    records.add(recordInfo);
                }
                nodeInfo.records = records;
            }
            if (projectFull.sections != null) {
                ArrayList<ItemInfo> children = new ArrayList<>();
                int size = projectFull.sections.size();
                for (int i = 0; i < size; i++) {
                    ItemInfo info = new ItemInfo();
                    // Sections keep their source order; createdAt and updatedAt become the child's
                    // start and end times.
                    info.startTime = projectFull.sections.get(i).createdAt;
                    info.label = projectFull.sections.get(i).title;
                    info.id = projectFull.sections.get(i).sectionId;
                    info.endTime = projectFull.sections.get(i).updatedAt;
                    children.add(info);
                }
                nodeInfo.children = children;
            }
            mPresenter.view.showDetail(nodeInfo);
            mPresenter.view.hideLoading();
        }
    }
}
