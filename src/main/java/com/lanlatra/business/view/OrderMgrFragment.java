/*
 * Shows a person's orders in a pull-to-refresh list, filtered by a category picked from a
 * drop-down popup, with paged load-more. createContentView reads the person id and display mode
 * from the host intent and asks the presenter for categories. onCategoriesLoaded fills the popup,
 * picks a category and requests page 0; later pages come from onLoadMore with a growing pageIndex.
 * The presenter answers through the RecordView methods to toggle the loading, empty and retry
 * views and to hand over orders. Orders are kept in a field so that RecordHolder events can patch
 * each order's file list in place, and isActivityMode decides which title tab carries the
 * category.
 */
package com.lanlatra.business.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.lanlatra.business.R;
import com.lanlatra.business.animation.FlipAnimation;
import com.lanlatra.business.base.BaseFragment;
import com.lanlatra.business.model.Contact;
import com.lanlatra.business.model.LabelInfo;
import com.lanlatra.business.data.FileInfoDetail;
import com.lanlatra.business.data.ProjectBase;
import com.lanlatra.business.holder.RecordHolder;
import com.lanlatra.business.order.RecordPresenter;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.util.NetworkUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * Acts as its own click, list-item, load-more and RecordView listener, so every callback works on
 * the same fields; the presenter is built in onCreate and must exist before the view is built.
 */
public class OrderMgrFragment extends BaseFragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, RecordView,
        LoadMoreHandler {
    private String statusLabel;
    private String defaultLabel;
    /**
     * Built once, on the first category reply; until then the tab clicks do nothing because they
     * check it for null.
     */
    PopupWindow categoryPopup;
    private View popupView;
    TextView leftTab;
    TextView rightTab;
    ListView listView;
    private OrderMgrFilterAdapter categoryAdapter;
    private ListView categoryList;
    private ImageView flipIcon;
    private RelativeLayout anchorLayout;
    private ViewStub loadingStub;
    private View loadingView;
    private ProgressBar loadingBar;
    private ViewStub emptyStub;
    private View emptyView;
    private DrawableCenterTextView retryButton;
    private LinearLayout emptyContainer;
    private TextView emptyText;
    private OrderListAdapter orderAdapter;

    private TextView createOrderView;

    PtrClassicFrameLayout refreshLayout;

    /**
     * Read from the host intent, 0 when absent; sent with every category and order request and
     * handed to the list adapter.
     */
    long personId = 0;
    /**
     * Reset to 0 whenever categories arrive or a group is picked, and pre-incremented for each
     * load-more, so requests go 0, 1, 2, ...
     */
    int pageIndex = 0;

    /**
     * Last category list from the presenter; when it is null or empty the empty view is shown and
     * no orders are requested.
     */
    public ArrayList<LabelInfo> categories;
    /**
     * Kept across later category replies when more than one category exists; its width is sent as
     * the category key for every page.
     */
    public LabelInfo selectedCategory;
    /**
     * The same list is handed to the adapter, so changes made to its orders by onEventMainThread
     * show after notifyDataSetChanged.
     */
    public ArrayList<ProjectBase> orders;

    RecordPresenter presenter;

    private LoadMoreListViewContainer loadMoreContainer;

    /**
     * When true the left tab holds the category and opens the popup, the right tab closes the
     * activity and the flip arrow is hidden; when false the right tab holds the category and the
     * back arrow starts the flip.
     */
    boolean isActivityMode;

    /**
     * Flips the arrow about its own centre for 500 ms, and fill-after leaves it in the flipped
     * pose; the centre comes from the laid-out size, so before layout it would be 0, 0.
     */
    private void startFlipAnimation(){
        final float centerX = flipIcon.getWidth() / 2.0f;
        final float centerY = flipIcon.getHeight() / 2.0f;

        FlipAnimation flipAnimation = new FlipAnimation(centerX, centerY, true);
        flipAnimation.setAnimationListener(new TitleRotateAnimationListener(this));
        flipAnimation.setDuration(500);
        flipAnimation.setFillAfter(true);
        flipIcon.startAnimation(flipAnimation);
    }

    @Override
    protected View createContentView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup,
                                     Bundle paramBundle) {
        // getActivity() must be non-null here; missing extras give person 0 and fragment mode.
        Intent localIntent = getActivity().getIntent();
        personId = localIntent.getLongExtra("key_tag_person_id", 0);
        isActivityMode = localIntent.getBooleanExtra("key_tag_is_activity", false);

        // Inflated without a parent, so layout parameters on the layout's root element are not
        // applied here; the caller attaches the returned view.
        View localView = paramLayoutInflater.inflate(R.layout.fragment_order_manager, null);
        // Both labels start as the same text. The load-more footer shows its own texts, so
        // setLoadMoreFinished passes only the two flags.
        statusLabel = defaultLabel = getResources().getString(R.string.loading_data);
        // The container calls onLoadMore when the list reaches its end.
        loadMoreContainer = ((LoadMoreListViewContainer)localView.findViewById(R.id.load_more_list_containerorder));
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(this);

        anchorLayout = ((RelativeLayout)localView.findViewById(R.id.content_container));
        flipIcon = ((ImageView)localView.findViewById(R.id.flip_arrow));
        flipIcon.setVisibility(View.VISIBLE);
        if(isActivityMode) {
            flipIcon.setVisibility(View.GONE);
            localView.findViewById(R.id.back_arrow_holder).setOnClickListener(this);
            leftTab = ((TextView)localView.findViewById(R.id.aiyique_img));
            leftTab.setText("聚客通");
            rightTab = ((TextView)localView.findViewById(R.id.cancel_tag));
            rightTab.setText("人员管理");
            rightTab.setOnClickListener(this);

            leftTab.setText("全部");
            leftTab.setVisibility(View.VISIBLE);
            leftTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            leftTab.setTextColor(getResources().getColor(R.color.color_c1));
            // setCompoundDrawables uses the drawable's bounds as given, so they are set by hand
            // from its minimum size; the row above first clears the drawables from the layout.
            Drawable rightDrawable = getResources().getDrawable(R.drawable.black_arrow_normal_one);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            leftTab.setCompoundDrawables(null, null, rightDrawable, null);

            createOrderView = ((TextView)localView.findViewById(R.id.clear_tag));
            createOrderView.setOnClickListener(this);
            createOrderView.setText("创建订单");

        }else {
            localView.findViewById(R.id.back_arrow_holder).setOnClickListener(this);
            leftTab = ((TextView)localView.findViewById(R.id.aiyique_img));
            leftTab.setText("聚客通");
            rightTab = ((TextView)localView.findViewById(R.id.cancel_tag));
            rightTab.setOnClickListener(this);

            rightTab.setText("全部");
            rightTab.setVisibility(View.VISIBLE);
            rightTab.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            rightTab.setTextColor(getResources().getColor(R.color.color_c1));
            // Same bounds rule as in the activity branch; only the tab that gets the category and
            // arrow differs.
            Drawable rightDrawable = getResources().getDrawable(R.drawable.black_arrow_normal_one);
            rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
            rightTab.setCompoundDrawables(null, null, rightDrawable, null);

            createOrderView = ((TextView) localView.findViewById(R.id.clear_tag));
            createOrderView.setOnClickListener(this);
            createOrderView.setText("创建订单");
        }

        // Rows are ProjectBase orders; the adapter also gets personId through setOrderId.
        listView = ((ListView)localView.findViewById(R.id.user_manager_list));
        orderAdapter = new OrderListAdapter(getActivity());
        orderAdapter.setOrderId(personId);
        listView.setOnItemClickListener(this);
        listView.setAdapter(orderAdapter);

        // The two stubs are inflated only when showLoading or showRetryView first runs;
        // emptyContainer is already in the layout and becomes the list's empty view only in
        // showEmptyView.
        loadingStub = ((ViewStub)localView.findViewById(R.id.viewstub_loading));
        emptyStub = (ViewStub)localView.findViewById(R.id.main_emptytip_view);
        emptyContainer = ((LinearLayout)localView.findViewById(R.id.linear_tip));
        emptyText = ((TextView)localView.findViewById(R.id.main_load_name_text));

        refreshLayout = ((PtrClassicFrameLayout)localView.findViewById(R.id.order_manager_refresh));
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new OrderMgrRefreshListener(this));
        // Pull distance is divided by 1.7 and a refresh needs 1.2 header heights of pull; with
        // pull-to-refresh off it starts when the user releases, not while still pulling.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        // The presenter exists here because a fragment's onCreate runs before its view is built;
        // the reply arrives in onCategoriesLoaded.
        presenter.loadCategories(getActivity(), personId);

        return localView;
    }

    @Override
    public void onCategoriesLoaded(final ArrayList<LabelInfo> labels) {
        // A reply that comes back after the screen has gone (the device turned) is dropped.
        if (getActivity() == null) {
            return;
        }
        categories = labels;

        // Runs even for a null or empty list, so the popup is still built and its adapter gets
        // that list.
        showCategoryPopup(categories);
        if (categories != null && categories.size() > 0) {
            // A fresh category list always starts paging over from the first page.
            pageIndex = 0;

            // 有多个分类时默认选中第二个，且保留已选分类
            if(labels.size() > 1){
                if(selectedCategory == null){
                    selectedCategory = categories.get(1);
                }
            }else{
                // With exactly one category it replaces any earlier choice.
                selectedCategory = categories.get(0);
            }

            if(isActivityMode){
                leftTab.setText(selectedCategory.text);
            }else{
                rightTab.setText(selectedCategory.text);
            }

            // Example: three labels and nothing picked yet gives the second label, and this asks
            // for page 0 with 20 rows; true marks this first page, while onLoadMore passes false.
            presenter.loadOrders(personId, selectedCategory.width, pageIndex, 20, true);
        }else{
            showEmptyView();
        }
    }

    @Override
    public void onLoadMore(final LoadMoreContainer loadMoreContainer) {
        // When offline or when the presenter has nothing more, pageIndex is left as it is, so the
        // next try asks for the same next page.
        if(NetworkUtils.isConnected(getActivity())){
            if(presenter.canLoadMore()){
                // Example: after page 0 from onCategoriesLoaded, the first load-more asks for page
                // 1 and the next for page 2; selectedCategory is set only once categories have
                // arrived.
                presenter.loadOrders(personId, selectedCategory.width, ++pageIndex, 20, false);
            }else{
                Toast.makeText(getActivity(), getResources().getString(R.string.loading_data), Toast.LENGTH_SHORT).show();
            }
        }else{
            Toast.makeText(getActivity(), getResources().getString(R.string.request_failed_no_connect), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onLoadMoreEnd() {}

    /**
     * Creates the popup, its list, listeners and adapter on the first call only, then on every
     * call swaps in the given categories and redraws.
     */
    public void showCategoryPopup(ArrayList<LabelInfo> categories) {
        if(categoryPopup == null){
            LayoutInflater inflater = (LayoutInflater)getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(R.layout.order_manager_status_popup, null);
            if(categoryPopup == null){
                // Measuring with unspecified specs gives the content its natural size before the
                // window is built around it.
                popupView.measure(0, 0);
                categoryPopup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                categoryPopup.setFocusable(true);
                categoryPopup.setOutsideTouchable(true);
                // Giving the popup a background, here a fully transparent colour, is what lets it
                // close on touches outside it.
                ColorDrawable dw = new ColorDrawable(0);
                categoryPopup.setBackgroundDrawable(dw);
            }
            categoryList = (ListView)popupView.findViewById(R.id.company_name_list);
            categoryList.setOnItemClickListener(new OrderMgrFilterItemClickListener(this));
            categoryPopup.setOnDismissListener(new OrderMgrPopupDismissListener(this));
            categoryAdapter = new OrderMgrFilterAdapter(this, getActivity());
            categoryList.setAdapter(categoryAdapter);
        }

        categoryAdapter.setItems(categories);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void setLoadMoreFinished(final boolean empty, final boolean error) {
        loadMoreContainer.loadMoreFinish(error, empty);
    }

    @Override
    public void hideLoading() {
        // loadingBar is set only inside showLoading, so before the first call this does nothing.
        if(loadingBar != null  && loadingBar.getVisibility() == View.VISIBLE){
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading() {
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // calls.
        if(loadingView == null){
            loadingView = loadingStub.inflate();
        }
        if(loadingBar == null){
            loadingBar = (ProgressBar)loadingView.findViewById(R.id.loading_progress);
        }

        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        // From now on the list shows emptyContainer by itself whenever the adapter has no rows.
        listView.setEmptyView(emptyContainer);
        emptyText.setText(R.string.main_empty_tip);
    }

    @Override
    public void showOrders(ArrayList<ProjectBase> orders) {
        // Replaces the whole list rather than appending; what a page adds is up to the presenter.
        this.orders = orders;
        orderAdapter.setOrders(orders);
        orderAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideRetryView() {
        if(emptyView != null && emptyView.getVisibility() == View.VISIBLE){
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRetryView() {
        // Same one-time stub inflation as showLoading.
        if(emptyView == null){
            emptyView = emptyStub.inflate();
        }

        // The retry listener is attached once, on the first inflation.
        if(retryButton == null){
            retryButton = (DrawableCenterTextView)emptyView.findViewById(R.id.main_empty_record_text);
            retryButton.setOnClickListener(new OrderMgrReloadClickListener(this));
        }

        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View paramView) {
        Drawable rightDrawable;
        switch (paramView.getId()) {
            case R.id.back_arrow_holder:
                if(isActivityMode){
                    // Opens only when the popup exists and is closed; the tab switches to the
                    // highlight colour and arrow as it opens.
                    if(categoryPopup != null && !categoryPopup.isShowing()){
                        leftTab.setTextColor(getResources().getColor(R.color.color_c2));
                        rightDrawable = getResources().getDrawable(R.drawable.height_night_arrow_light_two);
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        leftTab.setCompoundDrawables(null, null, rightDrawable, null);
                        categoryPopup.showAsDropDown(anchorLayout, 0, 0);
                    }
                }else{
                    startFlipAnimation();
                }

                break;
            case R.id.cancel_tag:
                if(isActivityMode){
                    // In activity mode this tab closes the host activity.
                    getActivity().finish();
                }else{
                    // Same opening rule as the back arrow in activity mode, applied to the right
                    // tab.
                    if(categoryPopup != null && !categoryPopup.isShowing()){
                        rightTab.setTextColor(getResources().getColor(R.color.color_c2));
                        rightDrawable = getResources().getDrawable(R.drawable.height_night_arrow_light_two);
                        rightDrawable.setBounds(0, 0, rightDrawable.getMinimumWidth(), rightDrawable.getMinimumHeight());
                        rightTab.setCompoundDrawables(null, null, rightDrawable, null);
                        categoryPopup.showAsDropDown(anchorLayout, 0, 0);
                    }
                }
                break;
            case R.id.clear_tag:
                startActivity(new Intent(getActivity(), CreateScanOrderActivity.class));
            default:
                break;
        }

    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Created here so it is ready when createContentView asks for categories.
        presenter = new RecordPresenter(this);

        // Registers this fragment for the RecordHolder events handled by onEventMainThread, until
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(RecordHolder recordHolder) {
        // Only code 1 is handled; timestamp carries the owner id to match against each order and
        // payload carries the list of Contact entries.
        if(recordHolder.code == 1){
            long ownerId = recordHolder.timestamp;
            if(orders != null){
                for(ProjectBase order : orders) {
                    if (ownerId == order.ownerId) {
                        ArrayList<Contact> users = (ArrayList<Contact>) recordHolder.payload;
                        // Each matching order gets a new list with one entry per contact copying
                        // size and name, or an empty list if payload is null.
                        ArrayList<FileInfoDetail> files = new ArrayList<>();
                        if(users != null){
                            FileInfoDetail detail;
                            for(Contact user : users){
                                detail = new FileInfoDetail();
                                detail.size = user.size;
                                detail.name = user.name;
                                files.add(detail);
                            }
                        }

                        order.files = files;
                    }

                }
            }

            // The adapter is refreshed whenever the code is 1, even if no order matched.
            orderAdapter.setOrders(orders);
            orderAdapter.notifyDataSetChanged();
        }

        AppLog.debug("biz", "onEvent-->" + Thread.currentThread().getId());
    }

    @Override
    public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
        // The clicked list's own item at this position is cast to ProjectBase; a null item opens
        // nothing.
        Object obj = listView.getItemAtPosition(position);
        if(obj != null){
            ProjectBase  order = (ProjectBase)obj;
            Intent detail = new Intent();
            detail.setClass(getActivity(), DetailActivity.class);
            // Passes the order's ownerId as its id and cover.name as its level. Request code 3
            // identifies this screen's result.
            detail.putExtra("key_order_id", order.ownerId);
            detail.putExtra("key_order_level", order.cover.name);
            detail.putExtra("commodity_name", order.title);
            detail.putExtra("key_order_action_next", false);
            startActivityForResult(detail, 3);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so the analytics page time covers only the visible
        // span.
        MobclickAgent.onPageEnd("DingDanGuanLi");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DingDanGuanLi");
    }
}
