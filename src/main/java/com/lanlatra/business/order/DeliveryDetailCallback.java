/*
 * Converts a ProjectDetail reply into an OrderInfo for the DeliveryPresenter's DataView, copying
 * scalar fields and rebuilding three nested lists in their view-model types. A load started with
 * refresh shows the tip on completion, and both an error and a bound success hide it again. A null
 * reply binds nothing and leaves the tip as it was.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.model.AlbumInfo;
import com.lanlatra.business.model.LinkInfo;
import com.lanlatra.business.model.OrderInfo;
import com.lanlatra.business.model.StatusInfo;
import com.lanlatra.business.data.MediaItem;
import com.lanlatra.business.data.ProjectAttachment;
import com.lanlatra.business.data.ProjectDetail;
import com.lanlatra.business.data.ProjectTag;
import com.lanlatra.business.callback.Callback;

import java.util.ArrayList;

class DeliveryDetailCallback implements Callback<ProjectDetail> {
    final boolean refresh;
    final DeliveryPresenter presenter;

    DeliveryDetailCallback(DeliveryPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onComplete() {
        // Only reloads started with refresh true, such as the one DeliveryResultCallback starts
        // after a true result, show the tip here.
        if (refresh)
            presenter.view.showTip();
    }

    @Override
    public void onError(int code, String message) {

        presenter.view.hideTip();
        if (!presenter.handleErrorCode(presenter.context, code))
            presenter.view.showToast(message);
    }

    @Override
    public void onSuccess(ProjectDetail item) {
        // Fields map across by position rather than by name: title becomes commodityName, name
        // becomes imageUrl and status becomes count.
        OrderInfo t = new OrderInfo();
        if (item != null) {
            t.thirdTime = item.createdAt2;
            t.fourthTime = item.updatedAt2;
            t.firstTime = item.startAt;
            t.secondTime = item.endAt;
            t.commodityName = item.title;
            t.imageUrl = item.name;
            t.count = item.status;

            ArrayList<MediaItem> mediaItems = item.mediaItems;
            ArrayList<StatusInfo> gridItems = new ArrayList<>();
            // gridItems is assigned only for a non-empty source, so an empty or null source
            // keeps OrderInfo's own default. listItems and albums follow the same rule.
            if (mediaItems != null && !mediaItems.isEmpty()) {
                for (MediaItem media : mediaItems) {
                    // Each media entry becomes one StatusInfo: status to code, name to message,
                    // size to time, width to retryCount and sortOrder to priority.
                    StatusInfo s = new StatusInfo();
                    s.code = media.status;
                    s.message = media.name;
                    s.time = media.size;
                    s.retryCount = media.width;
                    s.priority = media.sortOrder;
                    gridItems.add(s);
                }
                t.gridItems = gridItems;
            }
            t.address = item.summary;
            t.customerName = item.subtitle;
            t.phone = item.code;
            t.createdAt = item.createdAt;
            t.updatedAt = item.updatedAt;
            ArrayList<ProjectAttachment> attachments = item.attachments;
            ArrayList<LinkInfo> listItems = new ArrayList<>();
            if (attachments != null && !attachments.isEmpty()) {
                for (ProjectAttachment link : attachments) {
                    // Only mimeType, size (as length) and fileName (as url) are carried over from
                    // each attachment.
                    LinkInfo k = new LinkInfo();
                    k.mimeType = link.mimeType;
                    k.length = link.size;
                    k.url = link.fileName;
                    listItems.add(k);
                }
                t.listItems = listItems;
            }
            ArrayList<AlbumInfo> albums = new ArrayList<>();
            ArrayList<ProjectTag> members = item.members;
            if (members != null && !members.isEmpty()) {
                for (ProjectTag album : members) {
                    // Each member becomes an AlbumInfo: memberId to id, name to name, joinedAt to
                    // startTime, lastSeenAt to endTime, colorIndex to height, role to path and
                    // level to width.
                    AlbumInfo m = new AlbumInfo();
                    m.id = album.memberId;
                    m.name = album.name;
                    m.startTime = album.joinedAt;
                    m.endTime = album.lastSeenAt;
                    m.height = album.colorIndex;
                    m.path = album.role;
                    m.width = album.level;
                    albums.add(m);
                }
                t.albums = albums;
            }

            // The tip is hidden only after the view has the new order.
            presenter.view.bindOrder(t);
            presenter.view.hideTip();
        }
    }
}
