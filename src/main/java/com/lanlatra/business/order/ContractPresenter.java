/*
 * Drives a ContractView: loadContract fetches a contract by name through
 * ContentApiImpl.fetchContract, and ContractDetailCallback turns the reply into view calls.
 * setContext creates the model, so it must run before loadContract.
 */
package com.lanlatra.business.order;

import android.content.Context;

import com.lanlatra.business.base.SessionHandler;
import com.lanlatra.business.data.ContentApiImpl;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.util.NetworkUtils;
import com.lanlatra.business.view.ContractView;

public class ContractPresenter extends SessionHandler {
    Context context;
    ContractView view;

    private ContentApiImpl model;

    public ContractPresenter(ContractView view) {
        this.view = view;
    }

    public void setContext(Context context) {
        this.context = context;
        model = new ContentApiImpl();
        // Setting the context checks the network immediately: showLoading when connected,
        // showRetryView otherwise. No request is sent.
        checkContract();
    }

    public void checkContract() {
        if (NetworkUtils.hasConnectedNetwork(context)) {
            view.showLoading();
        } else {
            view.showRetryView();
        }
    }

    /**
     * Loading is shown before the request goes out, and ContractDetailCallback hides it on success
     * or error. Offline gives the same retry view as checkContract.
     */
    public void loadContract(String contractName) {
        if (checkConnection(context)) {
            view.showLoading();
            AppLog.verbose("biz", "contrc=======>+第一");
            model.fetchContract(contractName, new ContractDetailCallback(this));
        } else {
            view.showRetryView();
        }
    }


}
