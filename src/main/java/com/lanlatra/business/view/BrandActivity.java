/*
 * Lets the user pick one brand from a list and returns the choice to the calling screen as the
 * activity result. onCreate wires up the title bar, the list and its adapter, the load-more
 * container, the pull-to-refresh frame and the search box. It also creates a BrandPresenter bound
 * to this activity as both view and context. Data and state arrive through the BrandView
 * callbacks: showItems, showProgress, hideProgress, stopRefresh and showMessage. A tap on a row
 * puts that item's fields in an Intent, sets RESULT_OK and finishes.
 */
package com.lanlatra.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseActivity;
import com.lanlatra.business.model.FileInfo;
import com.lanlatra.business.order.BrandPresenter;

import in.srain.cube.views.loadmore.LoadMoreContainer;
import in.srain.cube.views.loadmore.LoadMoreHandler;
import in.srain.cube.views.loadmore.LoadMoreListViewContainer;
import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public class BrandActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, BrandView, LoadMoreHandler {

    private String title;
    private EditText searchEdit;
    private TextView topButton;
    private TextView brandTab;
    ListView brandList;
    private String currentTitle;
    private BrandAdapter adapter;
    PtrClassicFrameLayout ptrFrame;
    private ViewStub loadingStub;
    private ViewStub emptyStub;
    private View loadingView;
    private ProgressBar progressBar;
    private LoadMoreListViewContainer loadMoreContainer;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    BrandPresenter presenter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand);
        title = getResources().getString(R.string.label_title_brand);
        currentTitle = title;
        presenter = new BrandPresenter(this);
        presenter.setContext(this);
        // titleBar is not declared in this class, so it is a field inherited from BaseActivity.
        titleBar = (RelativeLayout) findViewById(R.id.layout_titlebar);
        brandTab = (TextView) findViewById(R.id.text_title_bar_title);
        brandTab.setOnClickListener(this);
        brandTab.setText("品牌");
        brandTab.setTextColor(getResources().getColor(R.color.white));

        topButton = (TextView) findViewById(R.id.text_title_bar_left);
        topButton.setOnClickListener(new BrandBackListener(this));
        topButton.setVisibility(View.VISIBLE);

        brandList = (ListView) findViewById(R.id.list_brands);
        adapter = new BrandAdapter(this);
        brandList.setOnItemClickListener(this);
        brandList.setAdapter(adapter);
        loadingStub = (ViewStub) findViewById(R.id.stub_progress);
        emptyStub = (ViewStub) findViewById(R.id.stub_empty);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        emptyText = (TextView) findViewById(R.id.text_empty);
        loadMoreContainer = (LoadMoreListViewContainer) findViewById(R.id.load_more_list_container);
        loadMoreContainer.useDefaultHeader();
        // This activity is registered as the handler called when the list is scrolled to its end.
        loadMoreContainer.setLoadMoreHandler(this);
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.pull_refresh_list);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new BrandRefreshHandler(this));
        // Resistance 1.7 makes the header move slower than the finger. The header must be pulled
        // to 1.2 times its height before a refresh fires.
        ptrFrame.setResistance(1.7f);
        ptrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        // Both durations are in milliseconds: 200 to scroll back after release, and 1000 to close
        // the header after a refresh.
        ptrFrame.setDurationToClose(200);
        ptrFrame.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts when the finger is released past the
        // threshold, not while pulling.
        ptrFrame.setPullToRefresh(false);
        searchEdit = (EditText) findViewById(R.id.edit_search);
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                            final long id) {
        // Marks the tapped row as selected and redraws the list before the screen closes.
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();
        FileInfo brand = adapter.getBrand(position);
        // The caller reads four extras filled from the chosen item's name, id, createdTime and
        // path.
        Intent intent = new Intent();
        intent.putExtra("key_mc_tag_name", brand.name);
        intent.putExtra("key_mc_tag_id", brand.id);
        intent.putExtra("key_mc_parent_id", brand.createdTime);
        intent.putExtra("key_mc_parent_name", brand.path);
        // RESULT_OK and the Intent go back to the activity that started this one for a result, and
        // finish closes the picker at once.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void showItems(final ArrayList<FileInfo> brands, final boolean result) {
        // The result flag is not read. The adapter's whole list is replaced and the list is
        // redrawn.
        adapter.setBrands(brands);
        adapter.notifyDataSetChanged();
    }

    /**
     * This is registered on the title text, but a click on it does nothing.
     */
    @Override
    public void onClick(final View view) {
    }

    @Override
    public void showMessage(final String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showProgress() {
        // A ViewStub can be inflated only once, so the inflated view is cached and later calls
        // just make it visible again.
        if (loadingView == null) {
            loadingView = loadingStub.inflate();
        }
        if (progressBar == null) {
            progressBar = (ProgressBar) loadingView.findViewById(R.id.cube_views_load_more_progress);
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        // Before the first showProgress both fields are null and nothing happens. Otherwise the
        // loading view is hidden only while the bar is visible.
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopRefresh() {
        // The ListView shows the empty layout whenever the adapter has no items, and the layout's
        // text is set to the empty-content message.
        brandList.setEmptyView(emptyLayout);
        emptyText.setText(getString(R.string.message_empty_content));

    }

    /**
     * This is called when the list reaches its end, and nothing is loaded here.
     */
    @Override
    public void onLoadMore(final LoadMoreContainer container) {

    }
}
