/*
 * Shows a paged list of ProjectBase orders that ListPresenter fills through the ItemListView
 * callbacks. Those callbacks set the rows, show or hide the loading and empty states, and end
 * load-more. Page 0 is requested when the view is created. Pull-to-refresh resets pageIndex to 0,
 * load-more advances it, and the retry button reloads the current page, so pageIndex is state
 * shared with OrderRefreshHandler and RetryClickListener. EventBus RecordHolder events attach file
 * lists to matching orders. Tapping a row opens JZOrderDetailActivity, and the left header action
 * flips the logo icon and then switches to MainActivity.
 */
package com.lanlatra.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatra.business.R;
import com.lanlatra.business.animation.FlipAnimation;
import com.lanlatra.business.base.BaseFragment;
import com.lanlatra.business.model.Contact;
import com.lanlatra.business.holder.RecordHolder;
import com.lanlatra.business.data.FileInfoDetail;
import com.lanlatra.business.data.ProjectBase;
import com.lanlatra.business.order.ListPresenter;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.util.NetworkUtils;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class OrderListFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, ItemListView, LoadMoreHandler {
    private ImageView spinIcon;
    PtrClassicFrameLayout refreshLayout;
    ListView orderList;
    private OrderListAdapter orderAdapter;
    ListPresenter orderLoader;
    public ArrayList<ProjectBase> orders;
    private ViewStub loadingStub;
    private View loadingView;
    private ProgressBar loadingProgress;
    private ViewStub emptyStub;
    private View emptyView;
    private DrawableCenterTextView emptyButton;
    private LoadMoreListViewContainer loadMoreContainer;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    /**
     * Index of the last page requested. It is read and written by this fragment,
     * OrderRefreshHandler and RetryClickListener.
     */
    int pageIndex = 0;
    private String refreshText;
    private String loadMoreText;

    /**
     * Pivots the flip at the icon's centre; for example, a 48 by 48 pixel icon rotates about (24,
     * 24). The width and height are zero until layout, so this works only once the icon has been
     * measured.
     */
    private void rotateAndExit() {
        final float centerX = (this.spinIcon.getWidth()) / 2.0f;
        final float centerY = (this.spinIcon.getHeight()) / 2.0f;
        FlipAnimation rotation = new FlipAnimation(centerX, centerY, false);
        rotation.setAnimationListener(new LaunchAnimationListener(this));
        // Keeps the end frame of the flip on screen while MainActivity starts.
        rotation.setFillAfter(true);
        spinIcon.startAnimation(rotation);
    }
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshText = getResources().getString(R.string.str_end_order);
        loadMoreText = refreshText;
        View v = inflater.inflate(R.layout.fragment_order, null, false);



        // 加载更多
        loadMoreContainer = (LoadMoreListViewContainer)v.findViewById(R.id.load_more_container);
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(this);

        // 空列表
        loadingStub = (ViewStub) v.findViewById(R.id.loading_stub);
        emptyStub = (ViewStub) v.findViewById(R.id.empty_stub);
        emptyLayout = (LinearLayout) v.findViewById(R.id.empty_list);
        emptyText = (TextView) v.findViewById(R.id.empty_text);

        // Row taps go to onItemClick below.
        orderList = (ListView) v.findViewById(R.id.order_list);
        orderList.setOnItemClickListener(this);
        orderAdapter = new OrderListAdapter(getActivity());

        orderList.setAdapter(orderAdapter);
        // Called after setAdapter on the same adapter instance that the list uses.
        orderAdapter.setReadOnly();

        refreshLayout = (PtrClassicFrameLayout) v.findViewById(R.id.order_frame);
        // Lets the pull header track the last update time per fragment instance.
        refreshLayout.setLastUpdateTimeRelateObject(this);

        refreshLayout.setPtrHandler(new OrderRefreshHandler(this));

        // Pull resistance 1.7. A refresh needs a pull of 1.2 times the header height. The close
        // durations are 200 and 1000 ms. With pull-to-refresh off, the refresh starts on release,
        // not as soon as the distance is reached.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);


        TextView logoText = ((TextView)v.findViewById(R.id.header_left_textview));
        // Clears every compound drawable from the left header text.
        logoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        ((TextView)v.findViewById(R.id.textActionTitle)).setText("家装版");
        ((ImageView)v.findViewById(R.id.imgLogoIcon)).setVisibility(View.VISIBLE);
        spinIcon = (ImageView)v.findViewById(R.id.imgLogoIcon) ;
        spinIcon.setVisibility(View.VISIBLE);


        // The left header action leads to rotateAndExit through onClick.
        v.findViewById(R.id.textActionLeft).setOnClickListener(this);
        // 加载用户订单列表
        orderLoader = new ListPresenter(this);
        pageIndex = 0;
        orderLoader.loadData(getActivity(), pageIndex, true);
        return v;
    }

    @Override
    public void showLoading() {
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // calls.
        if (loadingView == null) {
            loadingView = loadingStub.inflate();
        }
        if (loadingProgress == null) {
            loadingProgress = (ProgressBar) loadingView.findViewById(R.id.ptr_classic_header_rotate_view_progressbar);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        // Offline or at the last page, only a toast is shown and pageIndex stays the same.
        if (NetworkUtils.isConnected(getActivity())) {
            if (orderLoader.getHasMore()) {
                // The pre-increment moves pageIndex before the request, so page 0 leads to a
                // request for page 1. A failed page stays current, and RetryClickListener requests
                // that same page again.
                orderLoader.loadData(getActivity(), ++pageIndex, false);
            } else {
                final Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.str_end_order), Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            final Toast toast = Toast.makeText(getActivity(), getResources().getString(R.string.str_net_error), Toast.LENGTH_SHORT);
            toast.show();
        }


    }

    @Override
    public void setOrders(ArrayList<ProjectBase> orders) {
        // Keeps the same list the presenter passed, so the event handler below changes the rows
        // the adapter shows.
        this.orders = orders;
        orderAdapter.setOrders(orders);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadMoreState(boolean success, boolean isEnd) {
        // ListLoadCallback passes first whether another page is left; the footer says the list
        // is empty only when it shows no rows.
        loadMoreContainer.loadMoreFinish(orders == null || orders.isEmpty(), success);
    }

    @Override
    public void hideLoading() {
        // The loading view is hidden only if its progress bar was found and is visible.
        if (loadingProgress != null && loadingProgress.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmpty() {
        // The empty view is inflated once, and the retry listener is attached once. Repeated calls
        // only make the view visible.
        if (emptyView == null) {
            emptyView = emptyStub.inflate();
        }
        if (emptyButton == null) {
            emptyButton = (DrawableCenterTextView) emptyView.findViewById(R.id.btn_retry);
            emptyButton.setOnClickListener(new RetryClickListener(this));
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmpty() {
        if (emptyView != null && emptyView.getVisibility() == View.VISIBLE) {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoData() {
        // The ListView then shows emptyLayout by itself whenever the adapter reports zero rows.
        orderList.setEmptyView(emptyLayout);
        emptyText.setText(getResources().getString(R.string.str_empty_list));
    }

    @Override
    public void onClick(View v) {
        // Of the views handled here, only the left header action does anything.
        if (v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.textActionLeft:
                rotateAndExit();
                break;
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate and unregistering in onDestroy limits event delivery to the
        // fragment's lifetime.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(RecordHolder recordHolder) {
        // Only code 1 changes data. Any other code only reaches the log line.
        if (recordHolder.code == 1) {
            // The event's timestamp is compared with each order's ownerId.
            long id = recordHolder.timestamp;

            if (orders != null) {
                // The loop does not stop at a match. Every order with that ownerId gets its own
                // new file list.
                for (ProjectBase order : orders) {
                    if (id == order.ownerId) {
                        // The payload must be a list of Contact. A null payload gives the matching
                        // orders an empty file list.
                        ArrayList<Contact> contacts = (ArrayList<Contact>)(recordHolder.payload);
                        ArrayList<FileInfoDetail> details = new ArrayList<FileInfoDetail>();
                        if (contacts != null) {
                            for (Contact contact : contacts) {
                                FileInfoDetail detail = new FileInfoDetail();
                                detail.name = contact.name;
                                detail.path = contact.path;
                                details.add(detail);
                            }
                        }
                        order.files = details;
                    }
                }
            }
            // The adapter is refreshed even when no order matched.
            orderAdapter.setOrders(orders);
            orderAdapter.notifyDataSetChanged();
        }
        AppLog.debug("biz", "onEvent-->" + Thread.currentThread().getId());
    }

    /**
     * Opens the order detail with request code 3. A null item is ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The extras carry the order's parentId, level and title. The action-next flag is false.
        ProjectBase order = (ProjectBase) adapterView.getItemAtPosition(i);
        if (order != null) {
            Intent intent = new Intent();
            intent.setClass(getActivity(), JZOrderDetailActivity.class);
            intent.putExtra("key_order_id", order.parentId);
            intent.putExtra("key_order_level", order.level);
            intent.putExtra("commodity_name", order.title);
            intent.putExtra("key_order_action_next", false);
            startActivityForResult(intent, 3);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
