/*
 * Shows the personnel list. The fragment builds its view, wires a list adapter and a
 * pull-to-refresh frame, and lets an ItemListPresenter drive it through the PersonnelView
 * callbacks for the loading, retry, empty, no-network and refresh-finished states. The presenter
 * is created in onCreate and started at the end of createContentView, after all views are looked
 * up. Loading and retry views come from ViewStubs inflated on first use and then only shown or
 * hidden. Tapping a person opens OrderMgrActivity with that person's id and name.
 */
package com.lanlatra.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseFragment;
import com.lanlatra.business.model.ValueInfo;
import com.lanlatra.business.order.ItemListPresenter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public class PersonnelFragment extends BaseFragment
        implements AdapterView.OnItemClickListener, PersonnelView {

    /**
     * Package-visible because PersonnelRefreshHandler reads it to test whether the list can be
     * pulled down.
     */
    ListView listView;

    private ViewStub loadingStub;

    private ViewStub retryStub;

    private LinearLayout emptyLayout;

    private TextView emptyText;

    private PtrClassicFrameLayout refreshLayout;

    /**
     * Package-visible for the refresh and retry handlers; it is created in onCreate and must exist
     * before createContentView calls start.
     */
    ItemListPresenter presenter;

    /** 加载视图 */
    private View loadingView;

    /** 进度条 */
    private ProgressBar loadingProgress;

    /** 加载失败视图 */
    private View retryView;

    /** 重试按钮 */
    private DrawableCenterTextView retryButton;

    /** 适配器 */
    private PersonnelAdapter adapter;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_personnel,null);

        listView = (ListView) view.findViewById(R.id.list);
        adapter = new PersonnelAdapter(this,getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        loadingStub = (ViewStub) view.findViewById(R.id.stub_loading);
        retryStub = (ViewStub) view.findViewById(R.id.stub_retry);
        emptyLayout = (LinearLayout) view.findViewById(R.id.page_empty);
        emptyText = (TextView) view.findViewById(R.id.page_empty_text);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptrFrame);
        // Ties the header's last-update time to this fragment.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PersonnelRefreshHandler(this));
        // Pull resistance is 1.7, a refresh triggers once the pull passes 1.2 times the header
        // height, the frame closes in 200 ms and the header in 1000 ms, and with pullToRefresh
        // false the refresh starts on release rather than while pulling.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);

        // Started only after every view and the adapter are set, so presenter callbacks such as
        // showLoading can use them at once.
        presenter.start(getActivity());

        return view;
    }

    @Override
    public void showLoading() {
        if (loadingView == null) {
            // A ViewStub can be inflated only once, so the inflated view is kept and reused on
            // later calls.
            loadingView = loadingStub.inflate();
        }

        if (loadingProgress == null) {
            loadingProgress = (ProgressBar) loadingView.findViewById(R.id.pb_loading);
        }

        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showPersons(ArrayList<ValueInfo> list) {
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
        // loadingProgress is set only after loadingView is inflated, so its non-null check also
        // guards loadingView.
        if (loadingProgress != null && (loadingProgress.getVisibility() == ProgressBar
                .VISIBLE)) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRetry() {
        if (retryView == null) {
            retryView = retryStub.inflate();
        }

        if (retryButton == null) {
            retryButton = (DrawableCenterTextView) retryView.findViewById(R.id.btn_retry);
            // The click listener is attached once, when the button is first found.
            retryButton.setOnClickListener(new PersonnelRetryClickListener(this));
        }
        retryView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRetry() {
        // ProgressBar.VISIBLE is the View.VISIBLE constant inherited by ProgressBar, so this is an
        // ordinary visibility test.
        if (retryView != null && (retryView.getVisibility() == ProgressBar
                .VISIBLE)) {
            retryView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoPersons() {
        // The empty layout appears only while the adapter reports zero items; its text tells the
        // empty case apart from the no-network case.
        listView.setEmptyView(emptyLayout);
        emptyText.setText(getString(R.string.mc_empty_tips));
    }

    @Override
    public void stopRefresh() {
        refreshLayout.refreshComplete();
    }

    @Override
    public void showNoNetwork() {
        listView.setEmptyView(emptyLayout);
        emptyText.setText(getString(R.string.error_without_network));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ItemListPresenter(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ValueInfo valueInfo = (ValueInfo) adapter.getItem(position);
        if (valueInfo != null) {
            long tagPersonId = valueInfo.value;
            String tagPersonName = valueInfo.key;
            Intent intent = new Intent();
            intent.setClass(getActivity(), OrderMgrActivity.class);
            // The person id goes in as a long, the name as a String, and key_tag_is_activity is
            // set to true.
            intent.putExtra("key_tag_person_id", tagPersonId);
            intent.putExtra("tag_person_name", tagPersonName);
            intent.putExtra("key_tag_is_activity", true);
            startActivity(intent);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Umeng page tracking: onPageEnd here pairs with onPageStart in onResume under the same
        // page name.
        com.umeng.analytics.MobclickAgent.onPageEnd("RenYuanGuanLi");
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("RenYuanGuanLi");
    }
}
