/*
 * Runs a form for entering one item. Each row opens an input or picker screen under its own
 * request code. onActivityResult writes the answer back into the row and sets the matching
 * has-flag, and updateSubmitState enables the header submit button only when all eleven flags are
 * true. Up to five images sit in a grid whose adapter keeps a placeholder entry at the end while
 * there is room. uploadedUrls maps each image key to its URL, with the string "null" marking a
 * pending image, and upload callbacks and delayed image messages go through a Handler. fillMcInfo
 * refills rows, flags and images from an McInfo, and leaving with any flag set asks for
 * confirmation first.
 */
package com.lanlatra.business.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseActivity;
import com.lanlatra.business.data.McInfo;
import com.lanlatra.business.order.UploadPresenter;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.util.DeviceInfo;
import com.lanlatra.business.util.PrefsManager;
import com.lanlatra.business.widget.CameraHelper;
import com.lanlatra.business.widget.DialogHelper;
import com.lanlatra.business.widget.adapter.ImageSelectorAdapter;
import com.lanlatra.business.widget.adapter.OnRemoveClickListener;
import com.lanlatra.business.widget.imagepicker.helper.ImagePickerHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The activity is itself the listener for clicks, grid items, the status switch, form callbacks
 * and image removal. So onClick and onActivityResult have to dispatch on view id and request code,
 * and any new row needs a case in both.
 */
public class AddMcActivity extends BaseActivity implements View.OnClickListener,
    AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, McFormCallback, OnRemoveClickListener {
    GridView gridImages;
    /**
     * initImageGrid replaces this adapter. Its path list is the grid content and includes the
     * "add_image_path_sample" placeholder, so while there are fewer than five photos its size is
     * one more than the photo count.
     */
    ImageSelectorAdapter imageAdapter;
    private TextView tvBack;
    private TextView tvSubmit;
    private TextView tvTitle;

    private LinearLayout llMcName;
    private TextView tvMcName;

    private LinearLayout llMcCode;
    private TextView tvMcCode;

    private LinearLayout llParentName;
    private TextView tvParentName;

    private LinearLayout llBrand;
    private TextView tvBrand;

    private LinearLayout llSpec;
    private TextView tvSpec;

    private LinearLayout llUnit;
    private TextView tvUnit;

    private LinearLayout llDanWei;
    private TextView tvDanWei;

    private LinearLayout llQuantity;
    private TextView tvQuantity;

    private LinearLayout llPrice;
    private TextView tvPrice;

    private LinearLayout llDescription;
    private TextView tvDescription;

    private LinearLayout llNote;
    private TextView tvNote;

    private LinearLayout llSerial;
    private TextView tvSerial;

    private LinearLayout llAddress;
    private TextView tvAddress;

    private LinearLayout llUsage;
    private TextView tvUsage;

    private LinearLayout llCategory;
    private TextView tvCategory;

    private LinearLayout llStandard;
    private TextView tvStandard;

    private LinearLayout llCode;
    private TextView tvCode;

    private CheckBox cbStatus;
    private ViewStub stubLoading;
    private View loadingView;
    private ViewStub stubBottom;
    private ViewStub stubError;

    private CameraHelper cameraHelper;
    private TextView tvCameraOption;
    private TextView tvAlbumOption;
    private TextView tvDialogCancel;
    Dialog imageDialog;

    /**
     * Holds the real image paths of the form, without the placeholder. It stays null until the
     * intent, fillMcInfo, a photo or an album pick supplies one, which is why each of those
     * writers creates it on demand.
     */
    ArrayList<String> imagePaths;

    UploadPresenter uploadManager;
    /**
     * Sent by getTagId. The brand pickers (request codes 8 and 9) set it, with 0 when the extra is
     * absent, and so does fillMcInfo.
     */
    private long mcTagId;
    /**
     * Receives three message kinds from this class. what 100 carries image paths posted after 2000
     * ms, what 101 carries the object key of a successful upload, and what 102 the key of a failed
     * one.
     */
    Handler handler = new UploadStatusHandler(this);
    /**
     * Maps an image key to its uploaded URL, where the literal string "null" marks an image that
     * is added but not yet uploaded. Intent paths and fillMcInfo URLs map to themselves so they
     * count as finished. The whole map goes to the upload presenter on submit and to the adapter
     * after each success.
     */
    Map<String, String> uploadedUrls = new HashMap<>();
    /**
     * Holds the object keys whose upload failed, each mapped to itself. The whole map goes to the
     * adapter after every failure, and entries are never removed in this class.
     */
    Map<String, String> failedUrls = new HashMap<>();
    /**
     * Set only in fillMcInfo, and only when its image list holds 3 to 5 entries.
     */
    boolean hasImages = false;
    /**
     * Each has-flag records that its row has been filled at least once, and none is ever set back
     * to false in this class. hasStandard follows the description row (request 14, McInfo.model),
     * and hasCode follows the note row (request 16, McInfo.characteristic).
     */
    private boolean hasMcName = false;
    private boolean hasMcCode = false;
    private boolean hasTagId = false;
    private boolean hasSpec = false;
    private boolean hasUnit = false;
    private boolean hasDanWei = false;
    private boolean hasQuantity = false;
    private boolean hasPrice = false;
    private boolean hasStandard = false;
    private boolean hasCode = false;

    /**
     * Binds the header, the field rows and the view stubs, and registers this activity as the
     * click listener on every row. The grid gets whatever imageAdapter holds at this moment, which
     * is why onCreate creates one first.
     */
    private void initViews() {
        cbStatus = (CheckBox)findViewById(R.id.cbMcStatus);
        cbStatus.setOnCheckedChangeListener(this);

        tvBack = (TextView)findViewById(R.id.header_left_textview);
        tvSubmit = (TextView)findViewById(R.id.header_right_textview);
        tvTitle = (TextView)findViewById(R.id.header_center_textview);

        tvBack.setText(getString(R.string.go_back));
        tvTitle.setText(getString(R.string.title_add_mc));
        tvSubmit.setText(getString(R.string.submit_add_mc));

        tvBack.setBackgroundResource(R.drawable.actionbar_selector_head_back);
        tvBack.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        // Submit starts disabled and gets the same colour updateSubmitState uses for an incomplete
        // form, so the button looks the same before and after the first check.
        tvSubmit.setEnabled(false);
        tvSubmit.setTextColor(Color.parseColor("#e4e4e4"));

        gridImages = (GridView)findViewById(R.id.grid_add_mc);
        gridImages.setAdapter(imageAdapter);
        gridImages.setOnItemClickListener(this);

        llMcName = (LinearLayout)findViewById(R.id.ll_mc_name);
        tvMcName = (TextView)findViewById(R.id.tv_mc_name);
        llMcName.setOnClickListener(this);

        llMcCode = (LinearLayout)findViewById(R.id.ll_mc_code);
        tvMcCode = (TextView)findViewById(R.id.tv_mc_code);
        llMcCode.setOnClickListener(this);

        llParentName = (LinearLayout)findViewById(R.id.ll_parent_name);
        tvParentName = (TextView)findViewById(R.id.tv_parent_name);
        llParentName.setOnClickListener(this);

        llBrand = (LinearLayout)findViewById(R.id.ll_brand_name);
        tvBrand = (TextView)findViewById(R.id.tv_brand_name);
        llBrand.setOnClickListener(this);

        llSpec = (LinearLayout)findViewById(R.id.ll_m_spec);
        tvSpec = (TextView)findViewById(R.id.tv_mc_spec);
        llSpec.setOnClickListener(this);

        llUnit = (LinearLayout)findViewById(R.id.ll_m_unit);
        tvUnit = (TextView)findViewById(R.id.tv_m_unit);
        llUnit.setOnClickListener(this);

        llDanWei = (LinearLayout)findViewById(R.id.ll_m_danwei);
        tvDanWei = (TextView)findViewById(R.id.tv_m_danwei);
        llDanWei.setOnClickListener(this);

        llPrice = (LinearLayout)findViewById(R.id.ll_m_price);
        tvPrice = (TextView)findViewById(R.id.tv_m_price);
        llPrice.setOnClickListener(this);

        llDescription = (LinearLayout)findViewById(R.id.ll_m_description);
        tvDescription = (TextView)findViewById(R.id.tv_m_description);
        llDescription.setOnClickListener(this);

        llNote = (LinearLayout)findViewById(R.id.ll_m_note);
        tvNote = (TextView)findViewById(R.id.tv_m_note);
        llNote.setOnClickListener(this);

        llSerial = (LinearLayout)findViewById(R.id.ll_m_serial);
        tvSerial = (TextView)findViewById(R.id.tv_m_serial);
        llSerial.setOnClickListener(this);

        llAddress = (LinearLayout)findViewById(R.id.ll_m_address);
        tvAddress = (TextView)findViewById(R.id.tv_m_address);
        llAddress.setOnClickListener(this);

        llCategory = (LinearLayout)findViewById(R.id.ll_m_category);
        tvCategory = (TextView)findViewById(R.id.tv_m_category);
        llCategory.setOnClickListener(this);

        llQuantity = (LinearLayout)findViewById(R.id.ll_m_quantity);
        tvQuantity = (TextView)findViewById(R.id.tv_m_quantity);
        llQuantity.setOnClickListener(this);

        llStandard = (LinearLayout)findViewById(R.id.ll_m_standard);
        tvStandard = (TextView)findViewById(R.id.tv_m_standard);
        llStandard.setOnClickListener(this);

        llCode = (LinearLayout)findViewById(R.id.ll_m_code);
        tvCode = (TextView)findViewById(R.id.tv_m_code);
        llCode.setOnClickListener(this);

        llUsage = (LinearLayout)findViewById(R.id.ll_m_usage);
        tvUsage = (TextView)findViewById(R.id.tv_m_usage);
        llUsage.setOnClickListener(this);

        // The stubs are only looked up here. showLoading inflates the loading stub the first time
        // it is needed.
        stubLoading = (ViewStub)findViewById(R.id.stubLoading);
        stubError = (ViewStub)findViewById(R.id.stubError);
        stubBottom = (ViewStub)findViewById(R.id.stubBottom);
    }

    /**
     * Builds an adapter that holds only the placeholder, so an empty form shows a single add slot.
     * setListener routes the adapter's remove events to onRemoveClick. ColorDrawable(0) is fully
     * transparent, so the grid shows no press highlight.
     */
    private void initImageGrid() {
        imageAdapter = new ImageSelectorAdapter(this);
        // The placeholder is a marker string that the rest of the class compares by value. It is
        // removed before photos are counted and is never marked as pending in uploadedUrls.
        imageAdapter.getPaths().add("add_image_path_sample");
        imageAdapter.setListener(this);
        imageAdapter.enableCheckMode();
        gridImages.setSelector(new ColorDrawable(0));
        gridImages.setAdapter(imageAdapter);
        gridImages.setOnItemClickListener(new AddMcItemClickListener(this));
    }

    /**
     * Returns true when the map is null or empty, or when every key and value is a real string. A
     * value that is empty or equals "null", or a key that equals "null", gives false. Example:
     * {a.jpg → an http URL} gives true, and {a.jpg → "null"} gives false.
     */
    final boolean checkUploadComplete() {
        if (uploadedUrls != null) {
            // This exits early on the pending marker before walking the keys. The loop below
            // checks again and also catches empty values.
            if (uploadedUrls.containsValue("null")) {
                return false;
            }
            Set<String> keys = uploadedUrls.keySet();
            AppLog.verbose("biz", "checkUploadState url has go" + keys.size());
            for (String url : keys) {
                AppLog.verbose("biz", "checkUploadState url " + url);
                if (TextUtils.isEmpty(uploadedUrls.get(url)) || "null".equals(uploadedUrls.get(url))) {
                    AppLog.verbose("biz", "checkUploadState url value; " + uploadedUrls.get(url));
                    return false;
                }

                if ("null".equals(url)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Hands the picker the adapter's current list, which may still contain the placeholder entry.
     * Case 10001 in onActivityResult reads the selection back with getSelectedPaths from the same
     * helper class.
     */
    private void openImagePicker() {
        ImagePickerHelper ip = new ImagePickerHelper();
        ip.openPicker(this, (ArrayList) imageAdapter.getPaths());
    }

    /**
     * Called after every flag change. The button is enabled only when all eleven flags are true,
     * and any false flag greys it out and disables it again, so submit can only be tapped on a
     * complete form.
     */
    final void updateSubmitState() {
        if (hasImages && hasMcName && hasMcCode && hasTagId && hasSpec && hasUnit && hasDanWei && hasQuantity && hasPrice && hasStandard && hasCode) {
            tvSubmit.setTextColor(Color.parseColor("#282828"));
            tvSubmit.setEnabled(true);
        } else {
            tvSubmit.setTextColor(Color.parseColor("#e4e4e4"));
            tvSubmit.setEnabled(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mc);
        // Created before initViews because initViews hands imageAdapter to the grid.
        imageAdapter = new ImageSelectorAdapter(this);

        initViews();

        cameraHelper = new CameraHelper();
        cameraHelper.setActivity(this);

        // DialogHelper builds the image source dialog. Its three option views are looked up by id
        // inside that dialog and routed to onClick.
        imageDialog = DialogHelper.createDialog(AddMcActivity.this);
        tvCameraOption = (TextView)imageDialog.findViewById(R.id.tv_dialog_camera);
        tvAlbumOption = (TextView)imageDialog.findViewById(R.id.tv_dialog_album);
        tvDialogCancel = (TextView)imageDialog.findViewById(R.id.tv_dialog_cancel);

        tvCameraOption.setOnClickListener(this);
        tvAlbumOption.setOnClickListener(this);
        tvDialogCancel.setOnClickListener(this);

        tvCameraOption.setText("相机");
        tvAlbumOption.setText("相册");

        // This must run after initViews because it uses gridImages. It installs a new adapter that
        // holds only the placeholder and replaces the item click listener set in initViews, so it
        // also runs before the passed images are put into that adapter.
        initImageGrid();

        // Holds the paths passed by the caller under "add_mc_activity". This is null when the
        // extra is absent, and imagePaths then stays null until a later step creates it.
        imagePaths = getIntent().getStringArrayListExtra("add_mc_activity");

        if (imagePaths != null) {
            // Marks every passed path as already uploaded by mapping it to itself, so these images
            // do not count as pending.
            initImagesMap(imagePaths);
            // A copy, so the placeholder stays out of imagePaths, which the draft is saved from.
            addImagesToAdapter(new ArrayList<String>(imagePaths));
        }
        // The presenter gets this activity both as the constructor argument and as the context,
        // and refreshRecords runs once per creation.
        uploadManager = new UploadPresenter(this);
        uploadManager.setContext(this);
        uploadManager.refreshRecords();

        // Only a non-empty item string decides whether the draft dialog appears. The image string
        // is just logged here.
        String mcInfo = PrefsManager.getInstance().getString("key_mc_infor", "");
        String mcImageInfor = PrefsManager.getInstance().getString("key_mc_image_infors", "");
        boolean isSava = PrefsManager.getInstance().getBoolean("key_mc_is_sava", false);

        if (!TextUtils.isEmpty(mcInfo)) {
            buildHourList();

            AppLog.verbose("biz", "mcString=====>" + mcInfo);
            AppLog.verbose("biz", "imageString=====>" + mcImageInfor);

        }
    }

    /**
     * 将新拍摄的图片或者从相册中选择的图片添加到adapter中
     */
    private void addImagesToAdapter(List<String> images) {
        // Appends the placeholder to the given list itself and then hands that same list to the
        // adapter. A caller that needs its list kept free of the placeholder must pass a copy.
        addSampleImageIfNeeded(images);
        imageAdapter.setPaths(images);
    }

    /**
     * 图片少于5张时添加一个占位图
     */
    private void addSampleImageIfNeeded(List<String> images) {
        // Five is the image limit: with 0 to 4 images a trailing add slot is shown, and with 5 or
        // more none is. The list must not already hold a placeholder, because this check does not
        // look for one.
        if (images.size() < 5) {
            images.add("add_image_path_sample");
        }
    }

    /**
     * Shows the draft prompt. show() comes before setContentView because AlertDialog installs its
     * own layout when it is first shown, and that would replace a layout set earlier. The buttons
     * are then found through the window, and each listener receives this activity and the dialog.
     */
    public void buildHourList() {
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_update_mc_info);
        dialog.getWindow().findViewById(R.id.tv_dialog_agree)
            .setOnClickListener(new AddMcConfirmListener(this, dialog));
        dialog.getWindow().findViewById(R.id.tv_dialog_disagree)
            .setOnClickListener(new AddMcDialogClickListener(this, dialog));
    }

    /**
     * 确认删除图片
     */
    protected void confirmDeleteImage(final int position) {
        //构建对话框
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The positive button hands the chosen grid position to DeleteItemListener. The negative
        // button has no listener, so tapping it only dismisses the dialog.
        builder.setMessage("确认删除这张图片?")
            .setPositiveButton("确认", new DeleteItemListener(this, position));
        builder.setNegativeButton("取消", null);
        builder.create().show();
    }

    @Override
    public void onImageItemChanged(int which, int id, int itemId) {

    }

    @Override
    public void onRemoveClick(int position, int listType) {
        // The list type from the adapter is ignored, and every removal asks for confirmation by
        // position.
        confirmDeleteImage(position);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Fills rows from an McInfo and sets their flags. Empty strings and zero prices leave a row
     * and its flag as they were, so calling this on a partly filled form clears nothing. The
     * mapping does not follow the names: prepayPrice goes to quantity, originalPrice to unit,
     * bookPrice to spec, description to the code row, color to price, model to description,
     * characteristic to note, itemCode to danwei, brandName to parent name and pinleiName to
     * brand.
     */
    @Override
    public void fillMcInfo(McInfo mcInfo) {
        this.mcTagId = mcInfo.brandTagId;
        if (!TextUtils.isEmpty(mcInfo.itemName)) {
            tvMcName.setText(mcInfo.itemName);
            hasMcName = true;
        }
        // String.valueOf never returns an empty string (a null object gives "null"), so the
        // emptiness test never filters anything here. Only a value of 0 leaves the field unset.
        // The prices are in fen and show in yuan, so 1250 shows as "12.5".
        if (!TextUtils.isEmpty(String.valueOf(mcInfo.prepayPrice)) && mcInfo.prepayPrice != 0L) {
            // BigDecimal.valueOf(10000, 2) is 100.00, and stripTrailingZeros turns that into 1E+2.
            // toPlainString brings it back to "100", which is why both calls are needed.
            tvQuantity.setText(BigDecimal.valueOf(mcInfo.prepayPrice, 2).stripTrailingZeros().toPlainString());
            hasQuantity = true;
        }
        if (!TextUtils.isEmpty(String.valueOf(mcInfo.originalPrice)) && mcInfo.originalPrice != 0L) {
            tvUnit.setText(BigDecimal.valueOf(mcInfo.originalPrice, 2).stripTrailingZeros().toPlainString());
            hasUnit = true;
        }
        if (!TextUtils.isEmpty(String.valueOf(mcInfo.bookPrice)) && mcInfo.bookPrice != 0L) {
            tvSpec.setText(BigDecimal.valueOf(mcInfo.bookPrice, 2).stripTrailingZeros().toPlainString());
            hasSpec = true;
        }
        if (!TextUtils.isEmpty(mcInfo.description)) {
            tvMcCode.setText(mcInfo.description);
            hasMcCode = true;
        }

        if (!TextUtils.isEmpty(mcInfo.color)) {
            tvPrice.setText(mcInfo.color);
            hasPrice = true;
        }

        // mcTagId was already set from mcInfo.brandTagId at the top of this method, so this tests
        // whether the incoming tag id is non-zero.
        if (!TextUtils.isEmpty(String.valueOf(mcInfo.brandTagId)) && mcTagId != 0L) {
            this.mcTagId = mcInfo.brandTagId;
            hasTagId = true;
        }

        if (!TextUtils.isEmpty(mcInfo.material)) {
            tvAddress.setText(mcInfo.material);
        }

        if (!TextUtils.isEmpty(mcInfo.characteristic)) {
            tvNote.setText(mcInfo.characteristic);
            hasCode = true;
        }

        if (!TextUtils.isEmpty(mcInfo.length)) {
            tvCategory.setText(mcInfo.length);
        }

        if (!TextUtils.isEmpty(mcInfo.height)) {
            tvUsage.setText(mcInfo.height);
        }

        if (!TextUtils.isEmpty(mcInfo.model)) {
            tvDescription.setText(mcInfo.model);
            hasStandard = true;
        }

        if (!TextUtils.isEmpty(mcInfo.catena)) {
            tvSerial.setText(mcInfo.catena);
        }

        if (!TextUtils.isEmpty(mcInfo.promotionSlogan)) {
            tvStandard.setText(mcInfo.promotionSlogan);
        }

        if (!TextUtils.isEmpty(mcInfo.technique)) {
            tvCode.setText(mcInfo.technique);
        }

        if (!TextUtils.isEmpty(mcInfo.itemCode)) {
            tvDanWei.setText(mcInfo.itemCode);
            hasDanWei = true;
        }

        // A non-empty brand name alone also sets hasTagId, even when brandTagId is 0 and mcTagId
        // stays 0.
        if (!TextUtils.isEmpty(mcInfo.brandName)) {
            tvParentName.setText(mcInfo.brandName);
            hasTagId = true;
        }

        if (!TextUtils.isEmpty(mcInfo.pinleiName)) {
            tvBrand.setText(mcInfo.pinleiName);
        }

        // A partNumber of -1 leaves the switch untouched, 1 turns it on, and any other value turns
        // it off. When the state actually changes, setChecked also fires onCheckedChanged, which
        // sets the same drawable and text again.
        if (mcInfo.partNumber != -1) {
            if (mcInfo.partNumber == 1) {
                cbStatus.setChecked(true);
                cbStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.beauty_icon_switch_open, 0);
                cbStatus.setText(getString(R.string.mc_status_on));
            } else {
                cbStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.beauty_icon_switch_close, 0);
                cbStatus.setChecked(false);
                cbStatus.setText(getString(R.string.mc_status_off));
            }
        }

        // Images are handled only when imageMap is non-null. If it is null, imageList is ignored
        // as well.
        Map<String, String> imageMap = mcInfo.imageMap;
        if (imageMap != null) {
            Set<String> keys = imageMap.keySet();
            Iterator<String> itr = keys.iterator();
            if (imagePaths == null) {
                imagePaths = new ArrayList<String>();
            }
            while (itr.hasNext()) {
                String key = itr.next();
                String url = imageMap.get(key);
                // Each URL is entered as both key and value, so existing remote images count as
                // uploaded. The keys of imageMap play no part.
                uploadedUrls.put(url, url);
            }

            // imageList entries are appended to whatever imagePaths already holds, such as intent
            // paths, without any duplicate check.
            if (mcInfo.imageList != null) {
                imagePaths.addAll(mcInfo.imageList);
            }

            // The form counts as having images only when the list holds 3 to 5 entries. With 2
            // images hasImages stays false, and with 6 it also stays false. The count is taken
            // before the placeholder is appended to the grid's copy.
            if (imagePaths.size() > 2 && imagePaths.size() < 6) {
                hasImages = true;
            }

            // A copy, so the placeholder stays out of imagePaths, which the draft is saved from.
            addImagesToAdapter(new ArrayList<String>(imagePaths));

        }

        // Runs even when no image data came in. The button can only become enabled if hasImages
        // has been set by this or an earlier call.
        updateSubmitState();

    }

    @Override
    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // ViewStub.inflate works only once, so the inflated view is kept in loadingView and later
        // calls just make it visible again.
        if (stubLoading != null && loadingView == null) {
            loadingView = stubLoading.inflate();
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Does nothing before the first showLoading, because loadingView is still null.
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void closeActivity() {
        finish();
    }

    /**
     * Stores the returned URL under objectKey, gives the adapter the updated map, and then posts
     * what 101 with the key so the rest of the work runs on the handler. A "null" marker stored
     * under a local path is replaced only when objectKey is that same path.
     */
    @Override
    public void onUploadSuccess(String url, String objectKey, int identify, int size) {
        AppLog.verbose("biz", "onSuccessUpload objKey " + url + ", path " + objectKey);
        uploadedUrls.put(objectKey, url);
        imageAdapter.setUploadedKeys(uploadedUrls);
        Message message = handler.obtainMessage();
        message.what = 101;
        message.obj = objectKey;
        handler.sendMessage(message);
    }

    @Override
    public void onUploadFailure(String objectKey, String url, int identify, int size) {
        // uploadedUrls is left unchanged on failure, so any "null" marker for that image stays in
        // place.
        failedUrls.put(objectKey, objectKey);
        imageAdapter.setSelectedPaths(failedUrls);
        Message message = handler.obtainMessage();
        message.what = 102;
        message.obj = objectKey;
        handler.sendMessage(message);
    }

    /**
     * Maps each path to itself, which is a non-empty value other than "null", so
     * checkUploadComplete treats these as finished. A duplicate path just overwrites the same
     * entry.
     */
    public void initImagesMap(List<String> paths) {
        for (String path : paths) {
            AppLog.verbose("biz", "initImagesMap path " + path);
            uploadedUrls.put(path, path);
        }
    }

    /**
     * Uses the same show-then-setContentView order as buildHourList. Agree goes to
     * DismissAndFinishListener together with the dialog, and disagree goes to SaveClickListener,
     * which receives only the activity.
     */
    public void showExitConfirmDialog() {
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_exit_confirm);
        dialog.getWindow().findViewById(R.id.tv_dialog_agree).setOnClickListener(new DismissAndFinishListener(this, dialog));
        dialog.getWindow().findViewById(R.id.tv_dialog_disagree).setOnClickListener(new SaveClickListener(this));
    }

    @Override
    public String getMcName() {
        return tvMcName.getText().toString();
    }

    @Override
    public String getMcCode() {
        return tvMcCode.getText().toString();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Acts on the key press (ACTION_DOWN) only and matches the header back button: an
        // untouched form finishes at once, and any set flag brings up the exit dialog. In both
        // branches the event is still passed on to super afterwards.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)) {
            if (!isFormEmpty()) {
                showExitConfirmDialog();
            } else {
                finish();
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public String getParentName() {
        return tvParentName.getText().toString();
    }

    @Override
    public String getBrandName() {
        return tvBrand.getText().toString();
    }

    @Override
    public long getTagId() {
        return this.mcTagId;
    }

    /**
     * The status is sent as 1 when the switch is checked and 0 otherwise. This is the same mapping
     * fillMcInfo reads from partNumber, except that -1 is never produced here.
     */
    @Override
    public int getStatusValue() {
        if (cbStatus.isChecked()) {
            return 1;
        }
        return 0;
    }

    /**
     * These getters return the text as shown, so a price filled by fillMcInfo comes back
     * formatted, for example a bookPrice of 10000 as "100".
     */
    @Override
    public String getSpecValue() {
        return tvSpec.getText().toString();
    }

    @Override
    public String getUnitValue() {
        return tvUnit.getText().toString();
    }

    @Override
    public String getQuantityValue() {
        return tvQuantity.getText().toString();
    }

    @Override
    public String getDanWeiValue() {
        return tvDanWei.getText().toString();
    }

    @Override
    public String getPriceValue() {
        return tvPrice.getText().toString();
    }

    @Override
    public String getDescriptionValue() {
        return tvDescription.getText().toString();
    }

    @Override
    public String getNoteValue() {
        return tvNote.getText().toString();
    }

    @Override
    public String getSerialValue() {
        return tvSerial.getText().toString();
    }

    @Override
    public String getAddressValue() {
        return tvAddress.getText().toString();
    }

    @Override
    public String getUsageValue() {
        return tvUsage.getText().toString();
    }

    @Override
    public String getCategoryValue() {
        return tvCategory.getText().toString();
    }

    @Override
    public String getStandardValue() {
        return tvStandard.getText().toString();
    }

    @Override
    public String getCodeValue() {
        return tvCode.getText().toString();
    }

    /**
     * Only RESULT_OK results are handled, so a cancelled screen leaves the form as it was. Text
     * rows read "key_mc_input_infor" and ignore empty input, which means clearing a row on its
     * input screen keeps the old text and flag. Request codes match those onClick uses for each
     * row, 123 is handled through cameraHelper, and 10001 is the album picker.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 6:
                    String name = data.getStringExtra("key_mc_input_infor");
                    if (!TextUtils.isEmpty(name)) {
                        tvMcName.setText(name);
                        hasMcName = true;
                        updateSubmitState();
                    }
                    break;
                case 7:
                    String code = data.getStringExtra("key_mc_input_infor");
                    if (!TextUtils.isEmpty(code)) {
                        tvMcCode.setText(code);
                        hasMcCode = true;
                        updateSubmitState();
                    }
                    break;
                // Cases 8 and 9 do the same thing. They take the tag id, which is 0 when the extra
                // is missing, and set hasTagId whatever names come back. The names replace the row
                // text only when they are non-empty.
                case 8:
                    long parentId = data.getLongExtra("key_mc_parent_id", 0);
                    String parentName = data.getStringExtra("key_mc_parent_name");
                    String tagName = data.getStringExtra("key_mc_tag_name");
                    this.mcTagId = data.getLongExtra("key_mc_tag_id", 0);
                    hasTagId = true;
                    updateSubmitState();

                    if (!TextUtils.isEmpty(parentName)) {
                        tvParentName.setText(parentName);
                    }
                    if (!TextUtils.isEmpty(tagName)) {
                        tvBrand.setText(tagName);
                    }

                    break;
                case 9:
                    long brandTagId = data.getLongExtra("key_mc_parent_id", 0);
                    String brandName = data.getStringExtra("key_mc_parent_name");
                    String brandTagName = data.getStringExtra("key_mc_tag_name");
                    this.mcTagId = data.getLongExtra("key_mc_tag_id", 0);
                    hasTagId = true;
                    updateSubmitState();

                    if (!TextUtils.isEmpty(brandName)) {
                        tvParentName.setText(brandName);
                    }
                    if (!TextUtils.isEmpty(brandTagName)) {
                        tvBrand.setText(brandTagName);
                    }
                    break;
                case 10:
                    String spec = data.getStringExtra("key_mc_input_infor");
                    if (!TextUtils.isEmpty(spec)) {
                        tvSpec.setText(spec);
                        hasSpec = true;
                        updateSubmitState();
                    }
                    break;
                case 11:
                    String unit = data.getStringExtra("key_mc_input_infor");
                    if (!TextUtils.isEmpty(unit)) {
                        tvUnit.setText(unit);
                        hasUnit = true;
                        updateSubmitState();
                    }
                    break;
                case 12:
                    String danwei = data.getStringExtra("key_mc_input_infor");
                    if (!TextUtils.isEmpty(danwei)) {
                        tvDanWei.setText(danwei);
                        hasDanWei = true;
                        updateSubmitState();
                    }
                    break;
                // Updates the code row text without setting hasMcCode or refreshing the button.
                case 13:
                    String mcCodeText = data.getStringExtra("key_mc_input_infor");
                    if (!TextUtils.isEmpty(mcCodeText)) {
                        tvMcCode.setText(mcCodeText);
                    }
                    break;
                case 23:
                    String quantity = data.getStringExtra("key_mc_input_infor");
                    if (!TextUtils.isEmpty(quantity)) {
                        tvQuantity.setText(quantity);
                        hasQuantity = true;
                        updateSubmitState();
                    }
                    break;
                case 15:
                    String price = data.getStringExtra("key_mc_input_infor");
                    if (!TextUtils.isEmpty(price)) {
                        tvPrice.setText(price);
                        hasPrice = true;
                        updateSubmitState();
                    }
                    break;
                // The description row is the one that sets hasStandard.
                case 14:
                    String description = data.getStringExtra("key_mc_input_infor");
                    if (!TextUtils.isEmpty(description)) {
                        tvDescription.setText(description);
                        hasStandard = true;
                        updateSubmitState();
                    }
                    break;
                // The note row is the one that sets hasCode.
                case 16:
                    String note = data.getStringExtra("key_mc_input_infor");
                    if (!TextUtils.isEmpty(note)) {
                        tvNote.setText(note);
                        hasCode = true;
                        updateSubmitState();
                    }
                    break;
                // Cases 17 to 22 fill optional rows: the text changes, but no flag or button state
                // does.
                case 17:
                    String serial = data.getStringExtra("key_mc_input_infor");
                    if (!TextUtils.isEmpty(serial)) {
                        tvSerial.setText(serial);
                    }
                    break;
                case 18:
                    String usage = data.getStringExtra("key_mc_input_infor");
                    if (!TextUtils.isEmpty(usage)) {
                        tvUsage.setText(usage);
                    }
                    break;
                case 19:
                    String category = data.getStringExtra("key_mc_input_infor");
                    if (!TextUtils.isEmpty(category)) {
                        tvCategory.setText(category);
                    }
                    break;
                case 20:
                    String standard = data.getStringExtra("key_mc_input_infor");
                    if (!TextUtils.isEmpty(standard)) {
                        tvStandard.setText(standard);
                    }
                    break;
                case 21:
                    String mcCode = data.getStringExtra("key_mc_input_infor");
                    if (!TextUtils.isEmpty(mcCode)) {
                        tvCode.setText(mcCode);
                    }
                    break;
                case 22:
                    String mcAddress = data.getStringExtra("key_mc_input_infor");
                    if (!TextUtils.isEmpty(mcAddress)) {
                        tvAddress.setText(mcAddress);
                    }
                    break;
                // onCaptureResult runs before getPhotoPath is read. The path is then read three
                // more times, so it must stay the same for the rest of this case.
                case 123:
                    cameraHelper.onCaptureResult();
                    List<String> items = imageAdapter.getPaths();
                    // The placeholder is removed before counting so that it does not use up one of
                    // the five slots. With four photos plus the placeholder, removing it leaves 4,
                    // the new photo makes 5, and no placeholder is put back because the grid is
                    // full. A photo past the limit is neither kept nor uploaded.
                    items.remove("add_image_path_sample");
                    if (items.size() < 5) {
                        items.add(cameraHelper.getPhotoPath());
                        addSampleImageIfNeeded(items);
                    } else {
                        Toast.makeText(this, "照片数量超过限制", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    imageAdapter.notifyDataSetChanged();
                    // imagePaths keeps every picture of the form, since the draft is saved from it.
                    // The delayed message carries just the new photo and not the images that were
                    // already there.
                    if (imagePaths == null) {
                        imagePaths = new ArrayList<String>();
                    }
                    imagePaths.add(cameraHelper.getPhotoPath());
                    List<String> newPaths = new ArrayList<String>();
                    newPaths.add(cameraHelper.getPhotoPath());
                    Message message = new Message();
                    for (String path : newPaths) {
                        // Marks the new photo as pending with "null" only if it has no value yet,
                        // so a path that was already uploaded is not reset.
                        if (TextUtils.isEmpty(uploadedUrls.get(path)) && !"add_image_path_sample".equals(path)) {
                            uploadedUrls.put(path, "null");
                        }
                    }
                    message.what = 100;
                    message.obj = newPaths;
                    // The list is posted to be handled after 2000 ms rather than sent at once.
                    handler.sendMessageDelayed(message, 2000);
                    break;
                // Only acts when the result carries extras, so an empty result leaves both the
                // grid and imagePaths untouched.
                case 10001://选择照片
                    if (data != null && data.getExtras() != null) {
                        ImagePickerHelper helper = new ImagePickerHelper();
                        // The adapter is rebuilt from the picker's selection alone, while
                        // imagePaths keeps the earlier images as well.
                        imageAdapter.getPaths().clear();
                        List<String> paths = helper.getSelectedPaths(data);
                        if (imagePaths == null) {
                            imagePaths = new ArrayList<String>();
                        }
                        // removeAll followed by addAll avoids duplicates and moves re-picked paths
                        // to the end. For example, imagePaths [a, b] with selection [b, c] becomes
                        // [a, b, c].
                        imagePaths.removeAll(paths);
                        imagePaths.addAll(paths);
                        // This must come after addAll, because addImagesToAdapter appends the
                        // placeholder to paths itself. Called earlier, it would put the
                        // placeholder into imagePaths too.
                        addImagesToAdapter(paths);
                        // Every image of the form is checked here, not only the new picks, and any
                        // image without a value is marked pending.
                        for (String path : imagePaths) {
                            AppLog.verbose("biz", "PATH-----> " + path + "  ; value--->" + uploadedUrls.get(path));
                            if (TextUtils.isEmpty(uploadedUrls.get(path)) && !"add_image_path_sample".equals(path)) {
                                uploadedUrls.put(path, "null");
                            }
                        }
                        // Unlike the camera case, the message carries the live imagePaths list
                        // itself rather than a copy. Changes made before the 2000 ms pass are
                        // therefore seen by the receiver.
                        Message updateMsg = new Message();
                        updateMsg.what = 100;
                        updateMsg.obj = imagePaths;
                        handler.sendMessageDelayed(updateMsg, 2000);
                    }
                    break;
            }
        }
    }

    /**
     * Keeps the switch's drawable and label in line with its checked state. It also fires when
     * fillMcInfo calls setChecked with a different state.
     */
    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (isChecked) {
            cbStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.beauty_icon_switch_open, 0);
            cbStatus.setText(getString(R.string.mc_status_on));
        } else {
            cbStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.beauty_icon_switch_close, 0);
            cbStatus.setText(getString(R.string.mc_status_off));
        }
    }

    /**
     * Null views are ignored. Each row opens its screen with the row title and, when the row has
     * text, that text under "key_mc_input_al_info". The request code chosen here is the case
     * onActivityResult uses for the answer.
     */
    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.header_left_textview:
                    if (!isFormEmpty()) {
                        showExitConfirmDialog();
                    } else {
                        finish();
                    }
                    break;
                case R.id.header_right_textview:
                    // Submit checks uploadedUrls through the presenter, and while uploads are
                    // still pending it only shows a toast asking the user to wait.
                    boolean state = uploadManager.isUploadComplete(uploadedUrls);
                    AppLog.verbose("biz", "header_right_textview checkUploadState state " + state);
                    if (!state) {
                        Toast.makeText(this, "稍等一下，图片仍在上传，感谢您的耐心！", Toast.LENGTH_SHORT).show();
                    } else {
                        // The confirm dialog is shown and the URL map is reported straight away,
                        // before the user answers the dialog.
                        showSubmitConfirmDialog();
                        DeviceInfo.reportUploadedUrls(uploadedUrls);
                    }
                    break;
                case R.id.ll_mc_name://跳转到商品名称界面
                    Intent mcNameIntent = new Intent();
                    mcNameIntent.setClass(AddMcActivity.this, InputMcInfoActivity.class);
                    mcNameIntent.putExtra("key_mc_head_title", getString(R.string.mc_name));
                    String mcName = tvMcName.getText().toString();
                    if (!TextUtils.isEmpty(mcName)) {
                        mcNameIntent.putExtra("key_mc_input_al_info", mcName);
                    }

                    startActivityForResult(mcNameIntent, 6);
                    break;
                case R.id.ll_mc_code://跳转到编号界面
                    Intent mcCodeIntent = new Intent();
                    mcCodeIntent.setClass(AddMcActivity.this, InputMcInfoActivity.class);
                    mcCodeIntent.putExtra("key_mc_head_title", getString(R.string.mc_code));
                    String mcCode = tvMcCode.getText().toString();
                    if (!TextUtils.isEmpty(mcCode)) {
                        mcCodeIntent.putExtra("key_mc_input_al_info", mcCode);
                    }
                    startActivityForResult(mcCodeIntent, 7);
                    break;
                // The parent and brand rows both open BrandActivity, with different titles and
                // with request codes 8 and 9.
                case R.id.ll_parent_name://跳转到品牌界面
                    Intent parentNameIntent = new Intent();
                    parentNameIntent.setClass(AddMcActivity.this, BrandActivity.class);
                    parentNameIntent.putExtra("key_mc_head_title", getString(R.string.mc_parent_name));
                    String parentName = tvParentName.getText().toString();
                    if (!TextUtils.isEmpty(parentName)) {
                        parentNameIntent.putExtra("key_mc_input_al_info", parentName);
                    }
                    startActivityForResult(parentNameIntent, 8);
                    break;
                case R.id.ll_brand_name:
                    Intent brantNameIntent = new Intent();
                    brantNameIntent.setClass(AddMcActivity.this, BrandActivity.class);
                    brantNameIntent.putExtra("key_mc_head_title", getString(R.string.mc_brand));
                    String brantName = tvBrand.getText().toString();
                    if (!TextUtils.isEmpty(brantName)) {
                        brantNameIntent.putExtra("key_mc_input_al_info", brantName);
                    }
                    startActivityForResult(brantNameIntent, 9);
                    break;
                case R.id.ll_m_spec:
                    Intent specIntent = new Intent();
                    specIntent.setClass(AddMcActivity.this, InputMcInfoActivity.class);
                    specIntent.putExtra("key_mc_head_title", getString(R.string.mc_spec));
                    String spec = tvSpec.getText().toString();
                    if (!TextUtils.isEmpty(spec)) {
                        specIntent.putExtra("key_mc_input_al_info", spec);
                    }
                    startActivityForResult(specIntent, 10);
                    break;
                case R.id.ll_m_unit:
                    Intent unitIntent = new Intent();
                    unitIntent.setClass(AddMcActivity.this, InputMcInfoActivity.class);
                    unitIntent.putExtra("key_mc_head_title", getString(R.string.mc_unit));
                    String unit = tvUnit.getText().toString();
                    if (!TextUtils.isEmpty(unit)) {
                        unitIntent.putExtra("key_mc_input_al_info", unit);
                    }
                    startActivityForResult(unitIntent, 11);
                    break;
                // The danwei row opens SelectDanWeiActivity instead of the text input screen.
                case R.id.ll_m_danwei:
                    Intent danWeiIntent = new Intent();
                    danWeiIntent.setClass(AddMcActivity.this, SelectDanWeiActivity.class);
                    danWeiIntent.putExtra("key_mc_head_title", getString(R.string.mc_danwei));
                    String danWei = tvDanWei.getText().toString();
                    if (!TextUtils.isEmpty(danWei)) {
                        danWeiIntent.putExtra("key_mc_input_al_info", danWei);
                    }
                    startActivityForResult(danWeiIntent, 12);
                    break;
                // Quantity uses request code 23, which lies outside the run of codes used by the
                // neighbouring rows.
                case R.id.ll_m_quantity:
                    Intent quantityIntent = new Intent();
                    quantityIntent.setClass(AddMcActivity.this, InputMcInfoActivity.class);
                    quantityIntent.putExtra("key_mc_head_title", getString(R.string.mc_quantity));
                    String quantity = tvQuantity.getText().toString();
                    if (!TextUtils.isEmpty(quantity)) {
                        quantityIntent.putExtra("key_mc_input_al_info", quantity);
                    }
                    startActivityForResult(quantityIntent, 23);
                    break;
                case R.id.ll_m_price:
                    Intent priceIntent = new Intent();
                    priceIntent.setClass(AddMcActivity.this, InputMcInfoActivity.class);
                    priceIntent.putExtra("key_mc_head_title", getString(R.string.mc_price));
                    String price = tvPrice.getText().toString();
                    if (!TextUtils.isEmpty(price)) {
                        priceIntent.putExtra("key_mc_input_al_info", price);
                    }
                    startActivityForResult(priceIntent, 15);
                    break;
                case R.id.ll_m_description:
                    Intent descriptionIntent = new Intent();
                    descriptionIntent.setClass(AddMcActivity.this, InputMcInfoActivity.class);
                    descriptionIntent.putExtra("key_mc_head_title", getString(R.string.mc_description));
                    String description = tvDescription.getText().toString();
                    if (!TextUtils.isEmpty(description)) {
                        descriptionIntent.putExtra("key_mc_input_al_info", description);
                    }
                    startActivityForResult(descriptionIntent, 14);
                    break;
                case R.id.ll_m_note:
                    Intent noteIntent = new Intent();
                    noteIntent.setClass(AddMcActivity.this, InputMcInfoActivity.class);
                    noteIntent.putExtra("key_mc_head_title", getString(R.string.mc_note));
                    String note = tvNote.getText().toString();
                    if (!TextUtils.isEmpty(note)) {
                        noteIntent.putExtra("key_mc_input_al_info", note);
                    }
                    startActivityForResult(noteIntent, 16);
                    break;
                case R.id.ll_m_serial:
                    Intent serialIntent = new Intent();
                    serialIntent.setClass(AddMcActivity.this, InputMcInfoActivity.class);
                    serialIntent.putExtra("key_mc_head_title", getString(R.string.mc_serial));
                    String serial = tvSerial.getText().toString();
                    if (!TextUtils.isEmpty(serial)) {
                        serialIntent.putExtra("key_mc_input_al_info", serial);
                    }
                    startActivityForResult(serialIntent, 17);
                    break;
                case R.id.ll_m_address:
                    Intent addressIntent = new Intent();
                    addressIntent.setClass(AddMcActivity.this, InputMcInfoActivity.class);
                    addressIntent.putExtra("key_mc_head_title", getString(R.string.mc_address));
                    String address = tvAddress.getText().toString();
                    if (!TextUtils.isEmpty(address)) {
                        addressIntent.putExtra("key_mc_input_al_info", address);
                    }
                    startActivityForResult(addressIntent, 22);
                    break;
                case R.id.ll_m_usage:
                    Intent usageIntent = new Intent();
                    usageIntent.setClass(AddMcActivity.this, InputMcInfoActivity.class);
                    usageIntent.putExtra("key_mc_head_title", getString(R.string.mc_usage));
                    String usage = tvUsage.getText().toString();
                    if (!TextUtils.isEmpty(usage)) {
                        usageIntent.putExtra("key_mc_input_al_info", usage);
                    }
                    startActivityForResult(usageIntent, 18);
                    break;
                case R.id.ll_m_category:
                    Intent categoryIntent = new Intent();
                    categoryIntent.setClass(AddMcActivity.this, InputMcInfoActivity.class);
                    categoryIntent.putExtra("key_mc_head_title", getString(R.string.mc_category));
                    String category = tvCategory.getText().toString();
                    if (!TextUtils.isEmpty(category)) {
                        categoryIntent.putExtra("key_mc_input_al_info", category);
                    }
                    startActivityForResult(categoryIntent, 19);
                    break;
                case R.id.ll_m_standard:
                    Intent standardIntent = new Intent();
                    standardIntent.setClass(AddMcActivity.this, InputMcInfoActivity.class);
                    standardIntent.putExtra("key_mc_head_title", getString(R.string.mc_standard));
                    String standard = tvStandard.getText().toString();
                    if (!TextUtils.isEmpty(standard)) {
                        standardIntent.putExtra("key_mc_input_al_info", standard);
                    }
                    startActivityForResult(standardIntent, 20);
                    break;
                case R.id.ll_m_code:
                    Intent codeIntent = new Intent();
                    codeIntent.setClass(AddMcActivity.this, InputMcInfoActivity.class);
                    codeIntent.putExtra("key_mc_head_title", getString(R.string.mc_item_code));
                    String code = tvCode.getText().toString();
                    if (!TextUtils.isEmpty(code)) {
                        codeIntent.putExtra("key_mc_input_al_info", code);
                    }
                    startActivityForResult(codeIntent, 21);
                    break;
                // The camera and album options close the image dialog after starting their action,
                // and cancel only closes it.
                case R.id.tv_dialog_camera:
                    cameraHelper.capture();
                    imageDialog.dismiss();
                    break;
                case R.id.tv_dialog_album:
                    openImagePicker();
                    imageDialog.dismiss();
                    break;
                case R.id.tv_dialog_cancel:
                    imageDialog.dismiss();
                    break;
            }
        }
    }

    /**
     * Uses the same show-then-setContentView order as the other dialogs. Agree is wired to
     * CancelDialogListener and disagree to SubmitConfirmListener, and both receive the dialog.
     */
    public void showSubmitConfirmDialog() {
        android.support.v7.app.AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_confirm_submit_mc);
        dialog.getWindow().findViewById(R.id.tv_dialog_agree).setOnClickListener(new CancelDialogListener(this, dialog));
        dialog.getWindow().findViewById(R.id.tv_dialog_disagree).setOnClickListener(new SubmitConfirmListener(this, dialog));
    }

    /**
     * Returns true only when all eleven flags are false, so one filled required row or hasImages
     * makes it false. Optional rows such as serial or address have no flag, so text in them alone
     * still counts as an empty form.
     */
    public boolean isFormEmpty() {
        if (hasImages || hasMcName || hasMcCode || hasTagId || hasSpec || hasUnit || hasDanWei
            || hasQuantity || hasPrice || hasStandard || hasCode) {
            return false;
        }
        return true;
    }
}
