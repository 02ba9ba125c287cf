/*
 * Shows one contract's details for an order id passed in the launching intent. onCreate wires the
 * views and the two image grids, then asks ContractPresenter to load the contract. The presenter
 * calls back through the ContractView methods to fill the text, swap in the loading, empty or
 * retry overlays, or hide sections. The specs and units lists back both the grid adapters and the
 * full-screen preview windows, so showContractDetail refills them in place. Tapping a grid cell
 * opens the matching preview at that cell's position; the preview windows are created only in
 * showContractDetail.
 */
package com.lanlatra.business.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseActivity;
import com.lanlatra.business.common.ImagePreviewWindow;
import com.lanlatra.business.common.OnTagLongClickListener;
import com.lanlatra.business.model.GroupInfo;
import com.lanlatra.business.order.ContractPresenter;
import com.lanlatra.business.util.DeviceInfo;
import com.lanlatra.business.util.TimeUtils;

import java.util.ArrayList;

public class ContractDetailActivity extends BaseActivity implements
        View.OnClickListener,
        AdapterView.OnItemClickListener,
        OnTagLongClickListener,
        ContractView {
    private Button backButton;
    private TextView amountText;
    private TextView priceText;
    private TextView timeText;
    private TextView noteText;
    private TextView retryButton;
    private ViewStub emptyStub;
    private View emptyView;
    private TextView emptyText;
    private ViewStub loadingStub;
    private View loadingView;
    private ViewStub errorStub;
    private View errorView;
    private ContractImageAdapter specAdapter;
    private ContractImageAdapter unitAdapter;
    private GridView specGrid;
    private GridView unitGrid;
    private ImagePreviewWindow specPopup;
    /**
     * Backs specAdapter and specPopup; refilled from detail.images on each load.
     */
    private ArrayList<String> specs = new ArrayList<String>();
    /**
     * Backs unitAdapter and unitPopup; refilled from detail.thumbs on each load.
     */
    private ArrayList<String> units = new ArrayList<String>();
    private ImagePreviewWindow unitPopup;
    String orderId;
    ContractPresenter presenter;

    @Override
    public void showEmptyView() {
        // A ViewStub can be inflated only once, so the inflated view is kept and reused on later
        // calls.
        if (emptyView == null) {
            emptyView = emptyStub.inflate();
        }
        emptyView.setVisibility(View.VISIBLE);
        // The empty view's text gets the no_orders drawable above it.
        emptyText = (TextView) emptyView.findViewById(R.id.empty_text_view);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.no_orders, 0, 0);
    }

    @Override
    public void showContractDetail(GroupInfo detail) {
        amountText.setText(DeviceInfo.formatAmount(this, detail.code, 40.0F));
        noteText.setText(detail.note);
        // beginTime is shown in priceText and finishTime in timeText.
        priceText.setText(TimeUtils.formatDateTimeSlash(detail.beginTime));
        timeText.setText(TimeUtils.formatDateTimeSlash(detail.finishTime));
        // The adapters were built on these same list objects in onCreate, so the lists are cleared
        // and refilled rather than replaced, and each adapter is then notified.
        units.clear();
        units.addAll(detail.thumbs);
        unitAdapter.notifyDataSetChanged();
        specs.clear();
        specs.addAll(detail.images);
        // New preview windows are built on each load over the refreshed lists, and both send long
        // presses to onTagLongClick.
        unitPopup = new ImagePreviewWindow(this, units);
        specPopup = new ImagePreviewWindow(this, specs);
        unitPopup.setItemLongClickListener(this);
        specPopup.setItemLongClickListener(this);
        specAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTagLongClick(String img) {

    }

    @Override
    public void showLoading() {
        // The stub is inflated only the first time; later calls just make the kept view visible.
        if (loadingStub != null && loadingView == null) {
            loadingView = loadingStub.inflate();
        }
        loadingView.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading() {
        // Hides only a view that was inflated and is currently visible.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showRetryView() {
        // The error layout is inflated once on first use.
        if (errorStub != null && errorView == null) {
            errorView = errorStub.inflate();
        }
        // The retry button is looked up and given its listener only on the first call, so repeated
        // calls do not stack listeners.
        if (retryButton == null) {
            retryButton = (DrawableCenterTextView) errorView.findViewById(R.id.contract_retry_button);
            retryButton.setOnClickListener(new ContractDetailClickListener(this));
        }
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRetryView() {
        if (errorView != null && errorView.getVisibility() == View.VISIBLE) {
            errorView.setVisibility(View.GONE);
        }
    }

    @Override
    public void hideOrderViews() {
        // Hides the spec grid together with its section title and divider, plus section titles 3
        // and 4.
        findViewById(R.id.contract_section_title1).setVisibility(View.GONE);
        findViewById(R.id.contract_section_line1).setVisibility(View.GONE);
        findViewById(R.id.contract_spec_grid).setVisibility(View.GONE);
        findViewById(R.id.contract_section_title3).setVisibility(View.GONE);
        findViewById(R.id.contract_section_title4).setVisibility(View.GONE);
    }

    @Override
    public void hideDetailSections() {
        // Hides the unit grid together with its section title and divider.
        findViewById(R.id.contract_section_title5).setVisibility(View.GONE);
        findViewById(R.id.contract_section_line2).setVisibility(View.GONE);
        findViewById(R.id.contract_unit_grid).setVisibility(View.GONE);
    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.lp_back_button:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_contract_detail);
        // The id comes from the "order_id" extra and is handed unchanged to loadContract below.
        orderId = getIntent().getStringExtra("order_id");
        presenter = new ContractPresenter(this);
        // The stubs are only cached here; the show methods inflate them when first needed.
        loadingStub = (ViewStub) this.findViewById(R.id.main_progress_stub);
        errorStub = (ViewStub) this.findViewById(R.id.main_retry_stub);
        emptyStub = (ViewStub) this.findViewById(R.id.main_empty_stub);
        presenter.setContext(this);
        // Each adapter is built on its list field, which showContractDetail later refills.
        specAdapter = new ContractImageAdapter(this, specs);
        unitAdapter = new ContractImageAdapter(this, units);
        specGrid = (GridView) this.findViewById(R.id.contract_spec_grid);
        unitGrid = (GridView) this.findViewById(R.id.contract_unit_grid);
        specGrid.setAdapter(specAdapter);
        unitGrid.setAdapter(unitAdapter);
        specGrid.setOnItemClickListener(this);
        unitGrid.setOnItemClickListener(this);
        backButton = (Button) this.findViewById(R.id.lp_back_button);
        backButton.setOnClickListener(this);
        amountText = (TextView) this.findViewById(R.id.contract_detail_title2);
        priceText = (TextView) this.findViewById(R.id.contract_price_text);
        timeText = (TextView) this.findViewById(R.id.contract_time_text);
        noteText = (TextView) this.findViewById(R.id.contract_detail_note);
        presenter.setContext(this);
        // The load starts last, after every view and adapter is in place, because the presenter's
        // callbacks write into these fields.
        presenter.loadContract(orderId);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent's id tells which grid was tapped; the popup is shown first and then moved to
        // the tapped position.
        if (parent != null) {
            if (parent.getId() == R.id.contract_unit_grid) {
                unitPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                unitPopup.setCurrentPosition(position);
            }
            if (parent.getId() == R.id.contract_spec_grid) {
                specPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                specPopup.setCurrentPosition(position);
            }
        }
    }
}
