/*
 * Handles the reply to one order-page request that TimelinePresenter starts, writing into that
 * presenter's listData and hasMore and driving its view. A first-page reply replaces the rows,
 * while a later page adds to them. Each order is mapped by toItem before it reaches the list. On
 * failure, or on an empty reply body, paging stops until the next start over.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.callback.Callback;
import com.lanlatra.business.data.FileInfoDetail;
import com.lanlatra.business.data.ProjectBase;
import com.lanlatra.business.data.ProjectListResult;
import com.lanlatra.business.model.Contact;
import com.lanlatra.business.model.OrderItem;
import com.lanlatra.business.util.TimeUtils;

import java.util.ArrayList;

/**
 * Turns a page of orders into OrderItem rows: ownerId is the order id and its sequence, title the
 * product, subtitle the customer, code the phone, summary the address, cover.name the status,
 * createdAt the order time, sortKey the appointment time (blank when unset) and files the
 * assigned staff.
 */
class TimelinePageCallback implements Callback<ProjectListResult> {
    /**
     * The presenter's listData, hasMore, view and context are read and changed directly.
     */
    final TimelinePresenter presenter;
    /**
     * True for page 0, whose rows replace the old ones instead of adding to them.
     */
    final boolean firstPage;
    /**
     * True only for a pull-to-refresh, whose spinner must be closed on either outcome.
     */
    final boolean pull;

    TimelinePageCallback(TimelinePresenter presenter, boolean firstPage, boolean pull) {
        this.presenter = presenter;
        this.firstPage = firstPage;
        this.pull = pull;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(int code, String message) {
        // With hasMore false, a later loadMore shows the no-more hint instead of asking again.
        presenter.hasMore = false;
        presenter.view.hideProgress();
        if (pull) {
            presenter.view.finishRefresh();
        }
        // The retry view appears only when the presenter's handleErrorCode returns false for the
        // code.
        if (!presenter.handleErrorCode(presenter.context, code)) {
            presenter.view.showRetry();
        }
    }

    @Override
    public void onSuccess(ProjectListResult result) {
        presenter.view.hideProgress();
        if (pull) {
            presenter.view.finishRefresh();
        }
        // A missing body or project list leaves listData as it was and stops paging.
        if (result == null || result.projects == null) {
            presenter.hasMore = false;
            presenter.view.showLoadFailed();
            return;
        }
        // Clearing happens only after a good reply, so a failed refresh keeps the old rows.
        if (firstPage) {
            presenter.listData.clear();
        }
        for (ProjectBase project : result.projects) {
            presenter.listData.add(toItem(project));
        }
        presenter.hasMore = result.hasMore;
        presenter.view.hideRetry();
        presenter.view.setOrders(presenter.listData);
        // The second argument is true when the list has no rows, e.g. a first page with no
        // projects.
        presenter.view.setLoadMoreState(presenter.hasMore, presenter.listData.isEmpty());
        presenter.view.showEmptyState();
    }

    private static OrderItem toItem(ProjectBase project) {
        OrderItem item = new OrderItem();
        item.orderId = project.ownerId;
        item.sequence = String.valueOf(project.ownerId);
        item.commodityName = project.title;
        item.serviceName = project.title;
        item.contact = project.subtitle;
        item.phone = project.code;
        item.gardenName = project.summary;
        item.status = project.cover == null ? null : project.cover.name;
        // A time of 0 or less gives a blank text instead of a formatted date.
        item.orderTime = project.createdAt > 0 ? TimeUtils.formatDateTime(project.createdAt) : "";
        item.scheduledTime = project.sortKey > 0 ? TimeUtils.formatDateTime(project.sortKey) : "";
        // every order can be given staff: the row shows its staff button
        item.hasService = true;
        item.persons = new ArrayList<>();
        // Without a files list, persons stays empty and personNames, personCount and checked are
        // left unset.
        if (project.files != null) {
            StringBuilder names = new StringBuilder();
            for (FileInfoDetail file : project.files) {
                Contact contact = new Contact();
                contact.id = file.size;
                contact.name = file.name;
                item.persons.add(contact);
                names.append(file.name).append(" ");
            }
            // Each name is followed by a space, e.g. staff A and B give "A B " with personCount 2
            // and checked true; an empty list gives "", 0 and false.
            item.personNames = names.toString();
            item.personCount = project.files.size();
            item.checked = item.personCount > 0;
        }
        return item;
    }
}
