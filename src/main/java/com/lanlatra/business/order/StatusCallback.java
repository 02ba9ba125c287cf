/*
 * Receives the staff list that StatusPresenter.fetchDetail requests. Completion shows loading for
 * a first load but not for a refresh. Success and error each end with hideProgress, and both call
 * showError when refresh is true.
 */
package com.lanlatra.business.order;

import com.lanlatra.business.model.Contact;
import com.lanlatra.business.data.FileInfoDetail;
import com.lanlatra.business.callback.Callback;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Maps FileInfoDetail results into Contact rows for a StatusPresenter's view, keeping only name
 * and size (as id).
 */
class StatusCallback implements Callback<ArrayList<FileInfoDetail>> {
    final boolean refresh;
    final StatusPresenter presenter;

    StatusCallback(StatusPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void onComplete() {
        if (!refresh)
            presenter.view.showLoading();
    }

    @Override
    public void onError(int code, String message) {
        // showEmpty runs only when handleErrorCode leaves the code unhandled.
        if (!presenter.handleErrorCode(presenter.context, code))
            presenter.view.showEmpty();
        // A failed refresh shows the error state whether or not handleErrorCode took the code.
        if (refresh)
            presenter.view.showError();
        presenter.view.hideProgress();
    }

    @Override
    public void onSuccess(ArrayList<FileInfoDetail> contacts) {
        if (contacts != null) {
            Iterator<FileInfoDetail> iterator = contacts.iterator();
            ArrayList<Contact> rows = new ArrayList<>();
            while (iterator.hasNext()) {
                FileInfoDetail contact = iterator.next();
                Contact entry = new Contact();
                entry.name = contact.name;
                // The size field supplies the contact id, which submitOrders later joins into the
                // selected-id string.
                entry.id = contact.size;
                rows.add(entry);
            }
            // Refreshing loads call showError even on success, before the rows are shown.
            if (refresh)
                presenter.view.showError();

            presenter.view.hideProgress();
            // A null list and an empty list both end in showEmpty.
            if (rows.size() == 0)
                presenter.view.showEmpty();
            else {

                presenter.view.showItems(rows);
            }
        } else {
            presenter.view.showEmpty();
        }
        // hideProgress runs here on every success, including the null-list branch.
        presenter.view.hideProgress();
    }
}
