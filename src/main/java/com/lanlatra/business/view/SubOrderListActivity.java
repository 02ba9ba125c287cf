/*
 * Lists the orders of one order stage, chosen by the "key_tag_id" extra, and lets the user open
 * each order, call about it or assign people to it. onCreate picks an adapter type from the tag,
 * wires pull-to-refresh and load-more, then asks TimelinePresenter to load the orders. The
 * presenter reports back through the SubOrderListView methods, which refill the shared orders list
 * and show or hide the progress, retry and empty views. Child screens are started for a result:
 * request 2 returns the chosen people for the row in selectedPosition, and request 3 triggers a
 * full reload.
 */
package com.lanlatra.business.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseActivity;
import com.lanlatra.business.model.OrderItem;
import com.lanlatra.business.order.TimelinePresenter;
import com.lanlatra.business.util.DeviceInfo;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public class SubOrderListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, SubOrderListView {

    private Button backButton;
    private TextView titleView;
    /**
     * Each stub is inflated on first use, by showProgress or showRetry, and the view fields that
     * belong to it stay null until then.
     */
    private ViewStub progressStub;
    private View progressView;
    private ProgressBar progressBar;

    private ViewStub emptyStub;
    private View emptyView;
    private DrawableCenterTextView retryText;

    /**
     * tagId picks the adapter and the operate-button action, and is passed on as
     * "key_order_level". tagPersonId goes to the presenter on every load.
     */
    long tagId;
    long tagPersonId;
    private String actionStateName;
    /**
     * This is the row whose button opened the person chooser. A request 2 result is written to
     * this row, so it must be set before that screen starts.
     */
    private int selectedPosition;

    private LinearLayout emptyLayout;
    private TextView emptyText;
    private PtrClassicFrameLayout ptrFrame;
    private LoadMoreListViewContainer loadMoreContainer;
    ListView listView;
    private BaseAdapter adapter;
    private String loadingHint;
    private String noMoreHint;
    /**
     * Every adapter is built on this one list. setOrders refills it in place, so the adapter keeps
     * seeing the same object.
     */
    private ArrayList<OrderItem> orders = new ArrayList<OrderItem>();

    TimelinePresenter orderPresenter;

    /**
     * Passes false, true to loadMoreFinish, the same state onCreate starts with.
     */
    @Override
    public void buildHourList() {
        loadMoreContainer.loadMoreFinish(false, true);
    }

    /**
     * Opens DetailActivity for the row with "key_order_action_next" set to true, unlike a plain
     * row tap. It is started as request 3, which reloads the list if the detail screen answers
     * with result 3.
     */
    public void openDetail(int position) {
        selectedPosition = position;
        long orderId = ((OrderItem) adapter.getItem(position)).orderId;
        Intent intent = new Intent();
        intent.setClass(SubOrderListActivity.this, DetailActivity.class);
        intent.putExtra("key_order_id", orderId);
        intent.putExtra("key_order_level", tagId);
        intent.putExtra("key_order_action_next", true);
        startActivityForResult(intent, 3);
    }

    @Override
    public void setLoadMoreState(Boolean over, Boolean hasError) {
        loadMoreContainer.loadMoreFinish(hasError, over);
    }

    @Override
    public void setOrders(ArrayList<OrderItem> mOrders) {
        // Until onCreate builds an adapter, and for any tag without one, incoming orders are
        // dropped. The elements are copied into orders, so later changes to the passed list do not
        // show until the next call.
        if (adapter != null) {
            orders.clear();
            orders.addAll(mOrders);
            adapter.notifyDataSetChanged();

        }
    }

    /**
     * showNoMoreHint and showLoadingHint differ only in the first flag they pass to
     * loadMoreFinish.
     */
    @Override
    public void showNoMoreHint() {
        loadMoreContainer.loadMoreFinish(false, false);
    }

    @Override
    public void showLoadingHint() {
        loadMoreContainer.loadMoreFinish(true, false);
    }

    @Override
    public void showProgress() {
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // calls.
        if (progressView == null) {
            progressView = progressStub.inflate();
        }
        if (progressBar == null) {
            progressBar = (ProgressBar) progressView.findViewById(R.id.progress_bar);
        }
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // The check is on progressBar. Before the first showProgress it is null, so nothing
        // happens.
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRetry() {
        if (emptyView == null) {
            emptyView = emptyStub.inflate();
        }
        // The retry listener is attached once, together with the first lookup of retryText.
        if (retryText == null) {
            retryText = (DrawableCenterTextView) emptyView.findViewById(R.id.retry_load);
            retryText.setOnClickListener(new SubOrderReloadClickListener(this));
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRetry() {
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyState() {
        // The list shows emptyLayout only while its adapter has no items, so the hint appears
        // whenever orders is empty.
        listView.setEmptyView(emptyLayout);
        emptyText.setText(getString(R.string.empty_sub_order_hint));
    }

    @Override
    public void finishRefresh() {
        ptrFrame.refreshComplete();
    }

    @Override
    public void showLoadFailed() {
        listView.setEmptyView(emptyLayout);
        emptyText.setText("获取数据失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 2 comes from ChoosePersonActivity. Result code 2 carries the "choose_person"
        // names and the "choose_persons" objects.
        if (requestCode == 2 && resultCode == 2) {
            ArrayList<String> chooseNames = data.getStringArrayListExtra("choose_person");
            ArrayList chosenPersons = data.getParcelableArrayListExtra("choose_persons");
            // Each name is followed by a space, so ["A", "B"] gives "A B ".
            StringBuilder personNames = new StringBuilder("");
            if (chooseNames != null && adapter != null) {
                for (int j = 0; j < chooseNames.size(); j++) {
                    personNames.append(chooseNames.get(j));
                    personNames.append(" ");
                }
                // An empty choice unchecks the row but keeps its earlier names, persons and count.
                if (chooseNames.size() == 0) {
                    // The bound check guards against the list having shrunk, for example through a
                    // refresh, while the chooser was open.
                    if (selectedPosition < orders.size()) {
                        orders.get(selectedPosition).checked = false;
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (selectedPosition < orders.size()) {
                        orders.get(selectedPosition).checked = true;
                        orders.get(selectedPosition).personNames = personNames.toString();
                        orders.get(selectedPosition).persons = chosenPersons;
                        orders.get(selectedPosition).personCount = chooseNames.size();
                        adapter.notifyDataSetChanged();
                    }
                }

            }
        } else if (requestCode == 3 && resultCode == 3) {
                // Request 3 with result 3 fetches the whole list again with the same person and
                // tag ids.
                if (orderPresenter != null) {
                    orderPresenter.loadOrders(SubOrderListActivity.this, tagPersonId, tagId);
                }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) return;

        switch (v.getId()) {
            case R.id.suborder_operate_btn:
                // Row buttons must carry their row index as an Integer tag, because unboxing a
                // null tag throws here.
                int position = (Integer) v.getTag();
                // Tag 8 opens ContractActivity, tag 9 calls the row's phone number, and every
                // other tag opens the detail screen with the next-action flag.
                if (tagId == 8) {
                    long orderId = ((OrderItem) adapter.getItem(position)).orderId;
                    Intent intent = new Intent();
                    intent.setClass(SubOrderListActivity.this, ContractActivity.class);
                    intent.putExtra("order_id", orderId);
                    intent.putExtra("key_order_level", tagId);
                    intent.putExtra("key_order_action_next", true);
                    startActivityForResult(intent, 3);
                } else if (tagId == 9) {
                    OrderItem orderItem = ((OrderItem) adapter.getItem(position));
                    long orderId = orderItem.orderId;
                    String phone = orderItem.phone;
                    // ACTION_CALL dials straight away rather than opening the dialer. A number
                    // that fails DeviceInfo.isPhoneNumber only shows a toast.
                    if (DeviceInfo.isPhoneNumber(phone)) {
                        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
                    } else {
                        Toast.makeText(this, getString(R.string.calling_number_hint), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    openDetail(position);
                }
                break;
            // Records the row before starting request 2, so the people returned are written to it.
            // The row's current persons go along in the intent.
            case R.id.suborder_operate_service_btn:
                selectedPosition = (Integer) v.getTag();
                Intent intent = new Intent();
                OrderItem orderItem = (OrderItem) adapter.getItem(selectedPosition);
                long orderId = orderItem.orderId;
                intent.putExtra("order_id", orderId);
                intent.putParcelableArrayListExtra("order_person", orderItem.persons);
                intent.setClass(SubOrderListActivity.this, ChoosePersonActivity.class);
                MobclickAgent.onEvent(this, "XuanZeGenJinRen");
                startActivityForResult(intent, 2);
                break;
            // Works like the service button, except that a missing tag keeps the previous
            // selectedPosition instead of failing.
            case R.id.suborder_order_service_contact:
                if (v.getTag() != null) {
                    selectedPosition = (Integer) v.getTag();
                }
                // intent, orderItem and orderId reuse the variables declared in the previous case,
                // since all cases share the switch block's scope.
                intent = new Intent();
                orderItem = (OrderItem) adapter.getItem(selectedPosition);
                orderId = orderItem.orderId;
                intent.putExtra("order_id", orderId);
                intent.putParcelableArrayListExtra("order_person", orderItem.persons);
                intent.setClass(SubOrderListActivity.this, ChoosePersonActivity.class);
                MobclickAgent.onEvent(this, "XuanZeGenJinRen");
                startActivityForResult(intent, 2);
                break;
            case R.id.back_button:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_order_list);

        Intent intent = getIntent();

        orderPresenter = new TimelinePresenter(this);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_container);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(new SubOrderLoadMoreListener(this));
        loadMoreContainer.loadMoreFinish(false, true);

        // Without "key_tag_id" the tag defaults to 1. That matches no case below and leaves
        // adapter null. A missing person id becomes -1.
        tagId = intent.getLongExtra("key_tag_id", 1);
        tagPersonId = intent.getLongExtra("key_tag_person_id", -1);
        actionStateName = intent.getStringExtra("key_action_state_name");

        progressStub = (ViewStub) findViewById(R.id.progress_stub);
        emptyStub = (ViewStub) findViewById(R.id.empty_view_stub);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_view);
        emptyText = (TextView) findViewById(R.id.empty_text);
        listView = (ListView) findViewById(R.id.order_list);
        titleView = (TextView) findViewById(R.id.title_text);
        titleView.setText(actionStateName);

        // Tags 5 to 14 map onto five adapter types. Each adapter gets this activity twice and the
        // shared orders list.
        switch ((int) tagId) {
            case 5:
                adapter = new SubOrderPayAdapter(this, this, orders);
                break;
            case 6:
                adapter = new SubOrderDeliveryAdapter(this, this, orders);
                break;
            case 7:
                adapter = new SubOrderDeliveryAdapter(this, this, orders);
                break;
            case 8:
                adapter = new SubOrderDeliveryAdapter(this, this, orders);
                break;
            case 9:
                adapter = new SubOrderConfirmAdapter(this, this, orders);
                break;
            case 10:
                adapter = new SubOrderActionAdapter(this, this, orders);
                break;
            case 11:
                adapter = new SubOrderActionAdapter(this, this, orders);
                break;
            case 12:
                adapter = new SubOrderActionAdapter(this, this, orders);
                break;
            case 13:
                adapter = new SubOrderStatusAdapter(this, this, orders);
                break;
            case 14:
                adapter = new SubOrderStatusAdapter(this, this, orders);
                break;
            default:
                break;
        }

        // With a null adapter the list stays empty and setOrders ignores whatever it receives.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new SubOrderRefreshListener(this));

        backButton = (Button) findViewById(R.id.back_button);
        backButton.setOnClickListener(this);

        // A resistance of 1.7 and a header ratio of 1.2 mean the user must pull past 1.2 header
        // heights to refresh. With setPullToRefresh(false), the refresh starts on release rather
        // than during the pull.
        ptrFrame.setResistance(1.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(1000);
        ptrFrame.setPullToRefresh(false);

        // The first load comes last, so every view the presenter's callbacks touch already exists.
        orderPresenter.loadOrders(this, tagPersonId, tagId);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header and footer views, so a tap outside the adapter's range
        // is ignored.
        if (position < adapter.getCount()) {
            OrderItem item = (OrderItem) adapter.getItem(position);
            if (item != null) {
                long orderId = item.orderId;
                Intent intent = new Intent();
                intent.setClass(SubOrderListActivity.this, DetailActivity.class);
                intent.putExtra("key_order_id", orderId);
                intent.putExtra("key_order_level", tagId);
                intent.putExtra("commodity_name", item.commodityName);
                // A plain tap opens the detail screen without the next-action flag and adds the
                // commodity name.
                intent.putExtra("key_order_action_next", false);
                startActivityForResult(intent, 3);
            }

        }
    }

    @Override
    protected void onPause() {
        // This page name pairs with onPageStart in onResume so the analytics count time spent on
        // this list.
        MobclickAgent.onPageEnd("DingDanLieBiao");
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DingDanLieBiao");
    }
}
