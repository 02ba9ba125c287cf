/*
 * Shows the read-only detail page for one item. onCreate reads a long id from the launching intent
 * and, when one is present, asks DetailPresenter to load it; the presenter reports back through
 * the OrderView callbacks implemented here. bindDetail copies each non-empty field of the returned
 * SummaryItem into its text view, sets the favorite checkbox from collectState, and passes the
 * picture URLs to both the thumbnail grid and a full-screen preview popup. The progress, error and
 * loading panels live in ViewStubs that are inflated on first use and then only switched between
 * visible and gone. Tapping a thumbnail opens the popup at that picture, and the back button
 * closes the page.
 */
package com.lanlatra.business.view;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseActivity;
import com.lanlatra.business.common.ImagePreviewWindow;
import com.lanlatra.business.common.OnTagLongClickListener;
import com.lanlatra.business.data.SummaryItem;
import com.lanlatra.business.order.DetailPresenter;
import com.lanlatra.business.order.OrderView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;

public class McDetailActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,OnTagLongClickListener,OrderView{
    /**
     * Created in bindDetail only when a picture list arrives, so it stays null until then and is
     * replaced on each later bind.
     */
    private ImagePreviewWindow photoPopup;

    private ImageGridAdapter photoAdapter;

    private DetailPresenter presenter;

    private TextView backButton,submitButton,contactButton;
    private CheckBox favoriteCheck;
    private GridView photoGrid;
    private TextView titleView,brandText,colorText,sizeText,yearText,originText,modelText,weightText,conditionText,
            nameText,priceText,rentText,typeText,contactNameText,addressText,loadingText,depositText;
    private LinearLayout brandRow,colorRow,originRow,modelRow,yearRow,loadingRow,priceRow,rentRow,typeRow,addressRow,weightRow,conditionRow,
            contactNameRow,nameRow;
    /**
     * Views inflated from the stubs below; each stays null until its matching show method first
     * runs.
     */
    private View loadingView,errorView,progressView;
   private LinearLayout quantityRow, remarkRow, depositRow;
    private TextView quantityText, remarkText;
    private ViewStub progressStub, errorStub;
    private ViewStub loadingStub;

    /**
     * Item id taken from the intent, or -1 when the extra is missing; it is passed to the
     * presenter as a string.
     */
    long tagId;

    private long infoId;

    /**
     * Looks up every view once. It must run after setContentView and before any presenter
     * callback, because the callbacks write to these fields without null checks. Each row gets
     * this activity as its click listener, but onClick acts only on the back button, so tapping a
     * row does nothing.
     */
    private void initViews(){
        favoriteCheck = (CheckBox) findViewById(R.id.detailCheck);
        backButton = (TextView) findViewById(R.id.backButton);
        submitButton = (TextView) findViewById(R.id.submit);
        titleView = (TextView) findViewById(R.id.titleTextView);
        titleView.setText(getString(R.string.title_detail));
        backButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        // The submit view starts disabled and is drawn in a light grey so it looks inactive.
        submitButton.setEnabled(false);
        submitButton.setTextColor(Color.parseColor("#e4e4e4"));

        photoAdapter = new ImageGridAdapter(this);
        photoGrid = ((GridView) findViewById(R.id.photoGrid));
        photoGrid.setAdapter(photoAdapter);
        photoGrid.setOnItemClickListener(this);


        nameRow = (LinearLayout) findViewById(R.id.nameRow);
        nameText = (TextView) findViewById(R.id.nameText);
        // Passing 0 for all four compound drawables removes any icon the layout put beside the
        // value; each value view below is cleared the same way.
        nameText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        nameRow.setOnClickListener(this);

        typeRow= (LinearLayout) findViewById(R.id.typeRow);
        typeText= (TextView) findViewById(R.id.typeText);
        typeText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        typeRow.setOnClickListener(this);

        quantityRow= (LinearLayout) findViewById(R.id.quantityRow);
        quantityText= (TextView) findViewById(R.id.quantityText);
        quantityText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        quantityRow.setOnClickListener(this);

        remarkRow= (LinearLayout) findViewById(R.id.remarkRow);
        remarkText= (TextView) findViewById(R.id.remarkText);
        remarkText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        remarkRow.setOnClickListener(this);

        depositRow= (LinearLayout) findViewById(R.id.depositRow);
        depositText= (TextView) findViewById(R.id.depositText);
        depositText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        depositRow.setOnClickListener(this);

        rentRow = (LinearLayout) findViewById(R.id.rentRow);
        rentText = (TextView) findViewById(R.id.rentText);
        rentText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        rentRow.setOnClickListener(this);

        addressRow = (LinearLayout) findViewById(R.id.addressRow);
        addressText = (TextView) findViewById(R.id.addressText);
        addressText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        addressRow.setOnClickListener(this);

        contactNameRow = (LinearLayout) findViewById(R.id.contactNameRow);
        contactNameText = (TextView) findViewById(R.id.contactNameText);
        contactNameText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        contactNameRow.setOnClickListener(this);

        loadingRow = (LinearLayout) findViewById(R.id.loadingRow);
        originText = (TextView) findViewById(R.id.originText);
        originText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        loadingRow.setOnClickListener(this);

        originRow = (LinearLayout) findViewById(R.id.originRow);
        brandText = (TextView) findViewById(R.id.brandText);
        brandText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        originRow.setOnClickListener(this);

        brandRow = (LinearLayout) findViewById(R.id.brandRow);
        modelText = (TextView) findViewById(R.id.modelText);
        modelText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        brandRow.setOnClickListener(this);

        modelRow = (LinearLayout) findViewById(R.id.modelRow);
        colorText = (TextView) findViewById(R.id.colorText);
        colorText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        modelRow.setOnClickListener(this);

        yearRow = (LinearLayout) findViewById(R.id.yearRow);
        yearText = (TextView) findViewById(R.id.yearText);
        yearText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        yearRow.setOnClickListener(this);

        priceRow = (LinearLayout) findViewById(R.id.priceRow);
        priceText = (TextView) findViewById(R.id.priceText);
        priceText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        priceRow.setOnClickListener(this);

        weightRow = (LinearLayout) findViewById(R.id.weightRow);
        weightText = (TextView) findViewById(R.id.weightText);
        weightText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        weightRow.setOnClickListener(this);

        conditionRow = (LinearLayout) findViewById(R.id.conditionRow);
        conditionText = (TextView) findViewById(R.id.conditionText);
        conditionText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        conditionRow.setOnClickListener(this);

        colorRow = (LinearLayout) findViewById(R.id.colorRow);
        sizeText = (TextView) findViewById(R.id.sizeText);
        sizeText.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
        colorRow.setOnClickListener(this);

        // The stubs are only looked up here; inflation waits until a panel is first needed.
        progressStub = (ViewStub) findViewById(R.id.progressStub);
        errorStub = (ViewStub) findViewById(R.id.errorStub);
        loadingStub = (ViewStub) findViewById(R.id.loadingStub);
    }

    /**
     * Shows the loading panel. The stub is inflated on the first call and the cached view is
     * reused afterwards, since a ViewStub can be inflated only once. Its text view is looked up
     * again on every call and given a top icon each time.
     */
    @Override
    public void buildHourList() {
        if(loadingView==null){
            loadingView = loadingStub.inflate();
        }
        loadingView.setVisibility(View.VISIBLE);
        loadingText = (TextView) loadingView.findViewById(R.id.loadingText);
        loadingText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.friend_add_thirdshare_icon_sina, 0, 0);

    }

    /**
     * Fills the page from one loaded item. A field is written only when it is present, so empty
     * strings and zero amounts leave whatever text the view already has, and a second call never
     * blanks a field.
     */
    @Override
    public void bindDetail(SummaryItem summaryItem) {
        infoId = summaryItem.skuId;
        if(!TextUtils.isEmpty(summaryItem.itemName)){
            nameText.setText(summaryItem.itemName);
        }
        // A zero amount is treated as absent and skipped, so 0 is never shown as a price.
        if(!TextUtils.isEmpty(String.valueOf(summaryItem.prepayPrice))&&summaryItem.prepayPrice!=0){
            // Amounts arrive in hundredths and show in whole units with their fraction. For
            // example, 12345 is shown as "123.45", 99 as "0.99" and 30000 as "300".
            String price_temp=BigDecimal.valueOf(summaryItem.prepayPrice,2).stripTrailingZeros().toPlainString();
            priceText.setText(price_temp);
        }if(!TextUtils.isEmpty(String.valueOf(summaryItem.originalPrice))&&summaryItem.originalPrice!=0){
            // Uses the same conversion as the price above; for example, 150 becomes "1.5" and 7
            // becomes "0.07".
            String rent_temp=BigDecimal.valueOf(summaryItem.originalPrice,2).stripTrailingZeros().toPlainString();
            rentText.setText(rent_temp);
        }if(!TextUtils.isEmpty(String.valueOf(summaryItem.bookPrice))&&summaryItem.bookPrice!=0){
            String deposit_temp=BigDecimal.valueOf(summaryItem.bookPrice,2).stripTrailingZeros().toPlainString();
            depositText.setText(deposit_temp);
        }
        if(!TextUtils.isEmpty(summaryItem.categoryName)){
            typeText.setText(summaryItem.categoryName);
        }
        if(!TextUtils.isEmpty(summaryItem.itemCode)){
            contactNameText.setText(summaryItem.itemCode);
        }
        if(!TextUtils.isEmpty(String.valueOf(summaryItem.skuId)) && infoId != 0){
            infoId= summaryItem.skuId;
        }
        if(!TextUtils.isEmpty(summaryItem.color)){
            colorText.setText(summaryItem.color);
        }
        if(!TextUtils.isEmpty(summaryItem.brandName)){
            brandText.setText(summaryItem.brandName);
        }
        if(!TextUtils.isEmpty(summaryItem.technique)){
            yearText.setText(summaryItem.technique);
        }
        if(!TextUtils.isEmpty(summaryItem.length)){
            sizeText.setText(summaryItem.length);
        }
        if(!TextUtils.isEmpty(summaryItem.origin)){
            originText.setText(summaryItem.origin);
        }
        if(!TextUtils.isEmpty(summaryItem.model)){
            modelText.setText(summaryItem.model);
        }
        if(!TextUtils.isEmpty(summaryItem.height)){
            weightText.setText(summaryItem.height);
        }
        if(!TextUtils.isEmpty(summaryItem.characteristic)){
            conditionText.setText(summaryItem.characteristic);
        }
        if(!TextUtils.isEmpty(summaryItem.material)){
            addressText.setText(summaryItem.material);
        }
        if(!TextUtils.isEmpty(summaryItem.promotionSlogan)){
            quantityText.setText(summaryItem.promotionSlogan);
        }
        if(!TextUtils.isEmpty(summaryItem.description)){
            remarkText.setText(summaryItem.description);
        }

        //收藏
        if(summaryItem.collectState!=-1){
            // A collectState of -1 leaves the checkbox as it was. A value of 1 checks it with the
            // selected star and the uncollect label, and any other value unchecks it with the
            // collect label.
            if(summaryItem.collectState==1){
                favoriteCheck.setChecked(true);
                favoriteCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_star_selected, 0);
                favoriteCheck.setText(getString(R.string.uncollection));
            }else{
                favoriteCheck.setChecked(false);
                favoriteCheck.setText(getString(R.string.collection_string));
                favoriteCheck.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.weitongzhidxs, 0);
            }
        }


        // A null list leaves the grid and popup untouched. A non-null list builds a new popup on
        // these URLs, which reports long presses to onTagLongClick, and refreshes the grid from
        // the same list.
        ArrayList<String> urlList = summaryItem.pictureUrls;
        if (urlList != null) {
            photoPopup = new ImagePreviewWindow(this, urlList);
            photoPopup.setItemLongClickListener(this);
            photoAdapter.setUrls(urlList);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens the preview centred over the whole window, then moves it to the tapped index so the
     * thumbnail and preview positions match. It relies on bindDetail having built photoPopup from
     * the same list the grid shows.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        photoPopup.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        photoPopup.setCurrentPosition(position);
    }

    /**
     * Long presses in the preview are accepted and ignored.
     */
    @Override
    public void onTagLongClick(String longClickVal) {

    }

    /**
     * Inflates the progress stub on the first call and keeps the result, so repeated calls only
     * change visibility.
     */
    @Override
    public void showProgress() {
        if(progressStub!=null && progressView==null){
            progressView = progressStub.inflate();
        }
        progressView.setVisibility(View.VISIBLE);
    }

    /**
     * Does nothing if the panel was never inflated or is already hidden.
     */
    @Override
    public void hideProgress() {
        if(progressView!=null && progressView.getVisibility()==View.VISIBLE){
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Inflates the error panel once, then shows it. The contact button field doubles as a flag, so
     * its listener is attached only on the first call.
     */
    @Override
    public void showError() {
        if(errorStub!=null && errorView==null){
            errorView = errorStub.inflate();
        }
        if(contactButton==null){
            contactButton = (DrawableCenterTextView) errorView.findViewById(R.id.contactBtn);
            contactButton.setOnClickListener(new DetailClickListener(this));
        }
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        if(errorView!=null && errorView.getVisibility()==View.VISIBLE){
            errorView.setVisibility(View.GONE);
        }
    }

    /**
     * Only the back button has an action; the rows registered in initViews fall through to
     * default.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.backButton:
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * setContentView must come before initViews, and initViews before loadDetail, so the views
     * exist when the presenter delivers results.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mc_detail);
        // With no "key_tag_id" extra the id stays -1 and no load starts, so the page keeps its
        // layout defaults.
        tagId = getIntent().getLongExtra("key_tag_id", -1);
        presenter = new DetailPresenter(this);
        presenter.setContext(this);
        initViews();
        if(tagId!=-1){
            presenter.loadDetail(String.valueOf(tagId));
        }

    }
}
