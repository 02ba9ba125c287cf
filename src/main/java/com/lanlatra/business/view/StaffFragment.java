/*
 * Shows a paged list of UnitInfo rows with pull-to-refresh and load-more, driven by
 * PagedListPresenter through the StaffView callbacks. onCreate builds the presenter and gives it
 * the activity. createContentView wires the views and asks for the first page, and retry and
 * pull-to-refresh ask for it again. Pages arrive through appendStaffs, which either replaces or
 * extends the fragment's own staffs list. Tapping a row marks it, asks the presenter for that
 * row's items and opens DetailActivity; onResume reports the page to analytics and reloads the
 * count.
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

import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseFragment;
import com.lanlatra.business.model.UnitInfo;
import com.lanlatra.business.holder.ObjectHolder;
import com.lanlatra.business.holder.RecordHolder;
import com.lanlatra.business.order.PagedListPresenter;

public class StaffFragment extends BaseFragment implements AdapterView.OnItemClickListener, StaffView,LoadMoreHandler {

    PagedListPresenter presenter;
    private ItemListAdapter adapter;
    ListView listView;
    private ViewStub loadingStub;
    private View loadingView;
    private ViewStub errorStub;
    private View errorView;
    private ProgressBar loadingBar;
    private DrawableCenterTextView retryButton;
    private LoadMoreListViewContainer loadMoreContainer;
    private LinearLayout emptyView;
    private TextView emptyText;
    private PtrClassicFrameLayout refreshLayout;
    private String loadingText;
    private String loadedText;
    /**
     * Rows collected across pages; it is created with the fragment, so it is never null.
     */
    private ArrayList<UnitInfo> staffs = new ArrayList<UnitInfo>();
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_iss,null);
        listView = (ListView) view.findViewById(R.id.iss_list_view);
        adapter = new ItemListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        loadingStub = (ViewStub) view.findViewById(R.id.stub_loading);
        errorStub = (ViewStub) view.findViewById(R.id.stub_error);
        emptyView = (LinearLayout) view.findViewById(R.id.empty_item_container);
        emptyText = (TextView) view.findViewById(R.id.empty_text_view);
        loadMoreContainer = (LoadMoreListViewContainer)view.findViewById(R.id.loadMoreListViewContainer);
        loadMoreContainer.useDefaultHeader();
        // Reaching the end of the list calls onLoadMore, which asks the presenter for the next
        // page.
        loadMoreContainer.setLoadMoreHandler(this);
        // Both texts hold the same string; the load-more footer shows its own texts instead.
        loadedText = loadingText = getResources().getString(R.string.ptr_load_more_loading);

        refreshLayout = (PtrClassicFrameLayout)view.findViewById(R.id.pcf_iss);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new StaffRefreshHandler(this));
        // Uses the same pull settings as McLibFragment, and the refresh starts on release.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);

        // Relies on presenter having been built in onCreate.
        presenter.loadFirstPage(getActivity());


        return view;
    }

    @Override
    public void showLoading(){

        // A ViewStub inflates only once, so the result is cached for later calls.
        if (loadingView == null){

            loadingView = loadingStub.inflate();
        }

        if (loadingBar == null){

            loadingBar = (ProgressBar)loadingView.findViewById(R.id.progress_circle);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void postStaffSelected(int id){

        // Posts the id on the default EventBus. This fragment subscribes only to RecordHolder, so
        // the post is meant for other subscribers.
        ObjectHolder holder = new ObjectHolder();
        holder.value = id;
        EventBus.getDefault().post(holder);
    }
    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {

        presenter.loadNextPage(getActivity());
    }

    @Override
    public void appendStaffs(ArrayList<UnitInfo> staffs,boolean isNext) {
        // Example: a first page of 20 rows and then a next page of 20 leave 40 rows in staffs.
        if(isNext) {
            this.staffs.addAll(staffs);
            adapter.setItems(this.staffs);
        }else{
            this.staffs.clear();
            this.staffs.addAll(staffs);
            // After a first page the adapter holds the incoming list, not this.staffs; the next
            // appended page switches it to this.staffs.
            adapter.setItems(staffs);
        }
    }
    @Override
    public void finishLoadMore(boolean success, boolean more) {
        // Forwards the flags in the order more, success, whereas McLibFragment passes the negation
        // of its second flag first.
        loadMoreContainer.loadMoreFinish(more, success);
    }

    @Override
    public void hideLoading(){
        // Does nothing until showLoading has set loadingBar.
        if (loadingBar != null && loadingBar.getVisibility() == View.VISIBLE){
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(){
        // Inflated once, for the same one-inflate rule of ViewStub.
        if (errorView == null){
            errorView = errorStub.inflate();
        }

        if (retryButton == null){
            retryButton = (DrawableCenterTextView)errorView.findViewById(R.id.button_retry);
            retryButton.setOnClickListener(new StaffRetryListener(this));
        }
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError(){
        if (errorView != null && errorView.getVisibility() == View.VISIBLE){
            errorView.setVisibility(View.GONE);
        }
    }
    @Override
    public void showEmpty(){

        // The empty view shows whenever the adapter reports no rows.
        listView.setEmptyView(emptyView);
        emptyText.setText(getString(R.string.no_data));
    }
    @Override
    public void completeRefresh(){
        // Closes the pull-to-refresh header. StaffRefreshHandler does not close it itself, so the
        // header stays open until this runs.
        refreshLayout.refreshComplete();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built here so createContentView can call loadFirstPage on it.
        presenter = new PagedListPresenter(this);
        presenter.setContext(getActivity());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(RecordHolder holder){
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Guards against a null row before using its fields.
        UnitInfo item = (UnitInfo) adapter.getItem(position);
        if (item != null) {
            // startTime is passed to loadItems as the group id, and id goes to DetailActivity as
            // key_order_id.
            long groupId = item.startTime;
            presenter.loadItems(groupId);
            long orderId = item.id;
            // Sets rows to 1 and redraws the list before the detail screen opens.
            item.rows=1;
            adapter.notifyDataSetChanged();
            Intent intent = new Intent();
            intent.setClass(getActivity(),DetailActivity.class);
            intent.putExtra("key_order_id",orderId);
            startActivity(intent);
        }
    }
    @Override
    public void onResume(){
        super.onResume();
        // Starts the analytics page here and ends it in onPause under the same page name, so the
        // two calls stay paired.
        MobclickAgent.onPageStart("RenYuanGuanLi");
        // Reloads the count on every resume, including the return from DetailActivity.
        presenter.loadCount();
    }

    @Override
    public void onPause(){
        super.onPause();
        MobclickAgent.onPageEnd("RenYuanGuanLi");
    }
}
