/*
 * Shows a paged list of SessionInfo rows with pull-to-refresh, load-more, a category filter popup
 * and a confirm dialog that flips a row's state. onCreate builds McLibPresenter, and
 * createContentView wires the views and then calls presenter.init. The presenter answers through
 * the McLibView callbacks such as showMcs, showCategories, showLoading, showError, finishLoadMore
 * and updateShelfState. Taps are handled by small listener classes that reach back into
 * package-visible fields like presenter, popupWindow, filterButton and mcListView. The filter
 * button does nothing until showCategories has built the popup once.
 */
package com.lanlatra.business.view;

import android.app.AlertDialog;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseFragment;
import com.lanlatra.business.model.CountInfo;
import com.lanlatra.business.model.SessionInfo;
import com.lanlatra.business.holder.RecordHolder;
import com.lanlatra.business.order.McLibPresenter;
import com.lanlatra.business.util.AppLog;

public class McLibFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener, McLibView,
        LoadMoreHandler{

    PtrClassicFrameLayout refreshLayout;
    McLibPresenter presenter;
    private ViewStub loadingStub;
    private View loadingView;
    private DrawableCenterTextView retryButton;
    private ViewStub errorStub;
    private View errorView;
    private ProgressBar loadingBar;
    private LoadMoreListViewContainer loadMoreContainer;
    private String loadingText;
    private String loadedText;
    private LinearLayout emptyView;
    ListView mcListView;
    private TextView emptyText;

    private TextView addButton;
    private McListAdapter mcAdapter;
    TextView filterButton;
    private TextView closeButton;

    private View popupContent;
    PopupWindow popupWindow;

    private ListView popupListView;
    private RelativeLayout anchorLayout;
    private CategoryAdapter categoryAdapter;
    /**
     * Read from the key_tag_person_id extra; it stays 0 when the extra is absent, and 0 also hides
     * the back button.
     */
    long personId=0;
    private int selectedIndex = 0;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must be read before presenter.init below, which receives it; McLibRetryClickListener
        // passes the same value again later.
        personId = getActivity().getIntent().getLongExtra("key_tag_person_id",0);
        final View view = inflater.inflate(R.layout.fragment_mc,null);
        // Both texts hold the same string. The load-more footer shows its own texts, so
        // finishLoadMore passes only the two flags.
        loadedText = loadingText = getResources().getString(R.string.ptr_load_more_loading);

        loadMoreContainer = (LoadMoreListViewContainer)view.findViewById(R.id.loadMoreListViewContainer);
        // The container calls onLoadMore on this fragment when the list nears its end, which asks
        // the presenter for the next page.
        loadMoreContainer.useDefaultHeader();
        loadMoreContainer.setLoadMoreHandler(this);
        anchorLayout = (RelativeLayout)view.findViewById(R.id.rl_top);
        filterButton = (TextView)view.findViewById(R.id.tv_left);
        filterButton.setOnClickListener(this);
        // PopupDismissListener later restores this same colour and the arrow_filled icon.
        filterButton.setText("全部商品");
        filterButton.setTextColor(getResources().getColor(R.color.no_date_time_text_color));
        Drawable nav_up = getResources().getDrawable(R.drawable.arrow_filled);
        // setCompoundDrawables draws nothing unless bounds are set, so the drawable is sized to
        // its minimum width and height first.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        filterButton.setCompoundDrawables(null, null, nav_up, null);

        addButton = (TextView)view.findViewById(R.id.tv_add);
        addButton.setOnClickListener(this);
        addButton.setText("添加商品");
        // The back button appears only for a nonzero personId and then finishes the activity;
        // otherwise it is removed from the layout.
        if(personId!=0){
            closeButton = (TextView)view.findViewById(R.id.tv_back);
            closeButton.setOnClickListener(new FinishOnClickListener(this));
            closeButton.setVisibility(View.VISIBLE);
        }else{
            view.findViewById(R.id.tv_back).setVisibility(View.GONE);
        }
        mcListView = (ListView)view.findViewById(R.id.list_mc);
        // Rows built by this adapter send their action-button taps to this fragment's onClick.
        mcAdapter = new McListAdapter(this);
        mcListView.setOnItemClickListener(this);
        mcListView.setAdapter(mcAdapter);
        // Both stubs stay uninflated until showLoading or showError first needs them.
        loadingStub = (ViewStub)view.findViewById(R.id.stub_loading);
        errorStub = (ViewStub)view.findViewById(R.id.stub_error);
        emptyView = (LinearLayout) view.findViewById(R.id.empty_item_container);
        emptyText = (TextView) view.findViewById(R.id.mc_empty_text_view);

        refreshLayout = (PtrClassicFrameLayout)view.findViewById(R.id.pcf_mc);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new RefreshHandler(this));
        // Pulling meets 1.7 times resistance and must pass 1.2 times the header height. The header
        // closes in 200 ms and 1000 ms, and refresh starts on release.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        // Relies on presenter having been built in onCreate; without it this call throws.
        presenter.init(getActivity(),personId);

        return view;
    }

    @Override
    public void showLoading(){

        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // calls.
        if (loadingView == null){

            loadingView = loadingStub.inflate();
        }

        if (loadingBar == null){

            loadingBar = (ProgressBar)loadingView.findViewById(R.id.progress_circle);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        presenter.loadNextPage();
    }

    @Override
    public void showCategories(ArrayList<CountInfo> categories) {
        showCategoryPopup(categories);
    }

    @Override
    public void updateShelfState(boolean success,SessionInfo item){
        // The row count is taken before the presenter is asked to refresh and reload.
        int count = mcAdapter.getCount();
        presenter.refresh();
        presenter.reload();
        // The loop checks every row, so each row with the item's id is updated and triggers its
        // own redraw.
        for(int i = 0;i<count;i++){
            if(item.id == mcAdapter.getMc(i).id){
                // Success sets the row's state to 0 and failure sets it to 1. McListAdapter picks
                // the button label and icon from this state.
                if(success){
                    mcAdapter.getMc(i).state = 0;
                }else{
                    mcAdapter.getMc(i).state = 1;
                }
                mcAdapter.notifyDataSetChanged();
            }
        }

    }
    @Override
    public void finishLoadMore(boolean success,boolean hasMore){
        // McLibPageCallback passes whether another page is left, then whether the list has rows.
        loadMoreContainer.loadMoreFinish(!hasMore, success);
    }

    @Override
    public void stopRefreshing(){
        // Closes the pull-to-refresh header; RefreshHandler also closes it itself as soon as a
        // refresh starts.
        refreshLayout.refreshComplete();
    }

    @Override
    public void hideLoading(){
        // loadingBar is set only by showLoading, so this does nothing before the first
        // showLoading. The bar's own visibility is never changed here, so the check amounts to
        // that.
        if (loadingBar != null && loadingBar.getVisibility() == View.VISIBLE){
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showMcs(ArrayList<SessionInfo> items) {
        // The adapter keeps this list reference, and later getMc calls index into it.
        mcAdapter.setMcs(items);
        mcAdapter.notifyDataSetChanged();
    }

    @Override
    public void showError(){
        // Inflated once, for the same one-inflate rule of ViewStub as in showLoading.
        if (errorView == null){
            errorView = errorStub.inflate();
        }

        // The retry listener is attached only once, together with the first lookup of the button.
        if (retryButton == null){
            retryButton = (DrawableCenterTextView)errorView.findViewById(R.id.button_retry);
            retryButton.setOnClickListener(new McLibRetryClickListener(this));
        }
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError(){
        if (errorView != null && errorView.getVisibility() == View.VISIBLE){
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Logs the category count, then fills the popup list; the popup itself is built only on the
     * first call.
     */
    public void showCategoryPopup(ArrayList<CountInfo> categories) {
        AppLog.verbose("biz", "McLibFragment" + " ; " + categories.size());

        // This whole block runs once. Later calls only swap in new data, and they also enable the
        // filter button in onClick.
        if (popupWindow == null) {
            LayoutInflater inflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupContent = inflater.inflate(R.layout.pop_mc_filter,
                    null);

            if (popupWindow == null) {
                popupContent.measure(View.MeasureSpec.UNSPECIFIED,
                        View.MeasureSpec.UNSPECIFIED);
                // MATCH_PARENT in both directions makes the popup cover the screen below its
                // anchor, with the translucent background behind the list.
                popupWindow = new PopupWindow(popupContent,
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                // Focusable plus outside-touchable lets a tap outside close the popup, and any
                // close runs PopupDismissListener.
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);
                // ARGB colour: black with alpha 0x26 out of 0xFF.
                ColorDrawable dw = new ColorDrawable(0x26000000);
                popupWindow.setBackgroundDrawable(dw);

            }
            popupListView = (ListView)popupContent.findViewById(R.id.category_listview);
            popupContent.findViewById(R.id.close_button).setOnClickListener(new PopupCloseListener(this));
            popupListView.setOnItemClickListener(new CategoryItemClickListener(this));
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
            categoryAdapter = new CategoryAdapter(this, getActivity());
            popupListView.setAdapter(categoryAdapter);
        }


        // setCategories does not notify, so the popup list is redrawn explicitly.
        categoryAdapter.setCategories(categories);
        categoryAdapter.notifyDataSetChanged();

    }


    @Override
    public void showEmpty(){

        // The ListView shows emptyView whenever its adapter has no rows and hides it once rows
        // arrive.
        mcListView.setEmptyView(emptyView);
        emptyText.setText(getResources().getString(R.string.no_data));
    }

    @Override
    public void onClick(View view) {
        if(view == null){
            return;
        }
        switch(view.getId()){
            case R.id.tv_left:
            // Opens only after the popup has been built and while it is not already open. The
            // button switches to the active colour and the outline arrow until dismissal restores
            // it.
            if ((popupWindow != null) && !popupWindow.isShowing()) {
                filterButton.setTextColor(getResources().getColor(R.color.corner_text_color));
                Drawable nav_up = getResources().getDrawable(R.drawable.arrow);
                nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
                filterButton.setCompoundDrawables(null, null, nav_up, null);
                // Drops the popup just below the top bar, with no offset.
                popupWindow.showAsDropDown(anchorLayout,0,0);
            }
            break;
            case R.id.tv_add:
                Intent intent_add = new Intent(getActivity(), AddMcActivity.class);
                startActivity(intent_add);
                break;
            // McListAdapter tags each row's action button with that row's SessionInfo, so the tag
            // identifies the tapped row.
            case R.id.tv_mc_action:
                SessionInfo mc = (SessionInfo)view.getTag();
                if (mc != null){

                    final long mcId = mc.id;
                    // Passes the row's current state; the dialog text and the confirm action both
                    // depend on it.
                    showShelfDialog(mc.state,mcId,mc);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds a bottom confirm dialog whose text depends on whether state is 0. Confirm runs
     * ShelfConfirmListener and cancel runs DialogDismissListener.
     */
    private void showShelfDialog(final int state,final long mcId,final SessionInfo item) {
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        // Makes the window background transparent so only the custom layout's own background
        // shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        // The content is set after show because show installs the default AlertDialog content,
        // which would replace a layout set earlier. The findViewById calls below need this layout
        // in place.
        dialog.setContentView(R.layout.bottom_dialog_view);
        if(state == 0){
            ((TextView)dialog.getWindow().findViewById(R.id.dialog_text)).setText("您确认将此商品下架吗?");
        }else{
            ((TextView)dialog.getWindow().findViewById(R.id.dialog_text)).setText("您确认将此商品上架吗？");
        }

        // The confirm listener gets the state from before the change and flips it when tapped.
        dialog.getWindow().findViewById(R.id.dialog_confirm_button).setOnClickListener(new ShelfConfirmListener(this, state, mcId, item, dialog));
        dialog.getWindow().findViewById(R.id.dialog_cancel_button).setOnClickListener(new DialogDismissListener(this, dialog));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it exists before createContentView calls presenter.init.
        presenter = new McLibPresenter(this);
        // Registered for RecordHolder events until onDestroy; the handler is empty.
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
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes mcAdapter directly, and the row's id goes to McDetailActivity as
        // key_tag_id.
        long mcId = mcAdapter.getMc(position).id;
        Intent intent = new Intent();
        intent.putExtra("key_tag_id",mcId);
        intent.setClass(getActivity(),McDetailActivity.class);
        startActivity(intent);
    }
}
