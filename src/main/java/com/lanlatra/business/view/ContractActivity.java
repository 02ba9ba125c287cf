/*
 * Collects a contract amount, remark, start and end times and two grids of photos, acting as the
 * ContractFormView that an OrderUploadPresenter drives. onCreate reads the order id and optional
 * amount from the launching Intent, wires the form and dialog listeners, builds both grids, then
 * asks the presenter to load payment info and update the submit state. Photos arrive from the
 * image picker (request 10001) or the camera (request 123), and pickerMode decides which grid and
 * path map receive them. New paths are marked "null" in that map and posted to the handler as
 * message 100 after 2000 ms; upload results come back through onUploadSuccess and leave as message
 * 101.
 */
package com.lanlatra.business.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseActivity;
import com.lanlatra.business.base.OnTimeSelectedListener;
import com.lanlatra.business.order.OrderUploadPresenter;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.widget.CameraHelper;
import com.lanlatra.business.widget.DialogHelper;
import com.lanlatra.business.widget.adapter.ImageSelectorAdapter;
import com.lanlatra.business.widget.adapter.OnRemoveClickListener;
import com.lanlatra.business.widget.imagepicker.helper.ImagePickerHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/*
 * 合约图样上传
 */
public class ContractActivity extends BaseActivity implements View.OnClickListener, 
AdapterView.OnItemClickListener, OnTimeSelectedListener, ContractFormView, OnRemoveClickListener {
	
	/**
     * 合同金额
     */
    private int contractMoney;

    /**
     * 预计开始，结束时间id
     */
    private long firstId, secondId;


    /**
     * 订单id
     */
    long orderId;

    /**
     * 开始时间标题，结束时间标题
     */
    private TextView firstName, secondName;
    
    private Button confirmButton;
	/**
	 * Built once by DialogHelper in onCreate; its camera, album and cancel items all route to
	 * onClick, and each of those three cases dismisses it.
	 */
	Dialog photoDialog;
	private TextView cameraItem, albumItem, cancelItem;
	EditText moneyEdit;
	private CheckBox agreeBox;
	OrderUploadPresenter presenter;
	private Button nextButton;
	private EditText remarkEdit;
	private TextView hintView;
	private ViewStub loadingStub;
	private View loadingView;
	private ProgressBar loadingBar;

	/**
	 * List type 1 belongs to the grid in sketch_grid_view and 2 to contract_grid_view; the same
	 * numbers appear in pickerMode, onUploadSuccess and the handler messages' arg1.
	 */
	ImageSelectorAdapter firstAdapter, secondAdapter;
	/**
	 * Each map goes from a local file path to its uploaded object key; a path that is picked but
	 * has no key yet holds the string "null" until onUploadSuccess stores the real key.
	 */
	HashMap<String, String> firstPathMap = new HashMap<String, String>();
    HashMap<String, String> secondPathMap = new HashMap<String, String>();
    /**
     * Filled only by onImageRemoved, which maps each removed path to itself, and handed to both
     * adapters as their selected paths.
     */
    Map<String, String> uploadedPathMap = new HashMap<String, String>();
	
	/**
	 * The path lists most recently posted with message 100: after a picker result they gather
	 * every selection so far, after a camera result they hold only the new photo.
	 */
	ArrayList<String> firstPaths = new ArrayList<String>();
	ArrayList<String> secondPaths = new ArrayList<String>();
    
	GridView firstGrid;

	GridView secondGrid;
	private CameraHelper cameraHelper;
	
	/**
	 * Messages posted here use what 100 for newly added paths (arg1 = list type, obj = the path
	 * list), 101 after an upload success (arg1 = list type, obj = file path) and 102 after a
	 * removal (obj = path).
	 */
	Handler handler = new ContractUploadHandler(this);
	/**
	 * 1 or 2: selects the grid that the album picker, picker results and camera results apply to;
	 * any other value makes those steps do nothing beyond the camera helper's onCaptureResult.
	 */
	int pickerMode;

    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.release_end_time_btn:
                    // The start and end buttons pass their own view id, the same ids
                    // onTimeSelected switches on to decide which field the picked time fills.
                    showDateTimePicker(R.id.release_end_time_btn, 50);
                    break;
                case R.id.release_start_time_btn:
                    showDateTimePicker(R.id.release_start_time_btn, 50);
                    break;
                case R.id.contract_confirm_btn:
                    // This opens the separate dialog_select_photo dialog built by showPhotoDialog,
                    // not photoDialog.
                    showPhotoDialog();
                    break;
                case R.id.save_btn :
                	if(presenter != null) {
                		presenter.refreshView();
                	}
                	break;
                case R.id.tv_dialog_camera :
                	// The captured photo is handled later in onActivityResult under request code
                	// 123.
                	cameraHelper.capture();
					photoDialog.dismiss();
                	break;
                case R.id.tv_dialog_album :
                	openImagePicker();
					photoDialog.dismiss();
                	break;
                case R.id.tv_dialog_cancel :
                	photoDialog.dismiss();
                	break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_contract);
        // An absent extra gives -1, and the presenter is still built with that id.
        orderId = getIntent().getLongExtra("order_id", -1);
        AppLog.verbose("biz", "ContractActivity >> orderId : " + orderId);
        contractMoney = getIntent().getIntExtra("contract_money", -1);
        cameraHelper = new CameraHelper();
        cameraHelper.setActivity(this);
        photoDialog = DialogHelper.createDialog(this);
        loadingStub = (ViewStub) findViewById(R.id.loading_stub);
        hintView = (TextView) findViewById(R.id.hint_view);
        confirmButton = (Button) findViewById(R.id.contract_confirm_btn);
        confirmButton.setOnClickListener(this);
        nextButton = (Button) findViewById(R.id.save_btn);
        nextButton.setOnClickListener(this);
        moneyEdit = (EditText) findViewById(R.id.contract_money);
        moneyEdit.setFocusable(true);
        moneyEdit.setFocusableInTouchMode(true);
        moneyEdit.requestFocus();
        agreeBox = (CheckBox) findViewById(R.id.contract_agrement_cb);
        secondName = (TextView) findViewById(R.id.release_end_time_btn);
        secondName.setOnClickListener(this);
        remarkEdit = (EditText) findViewById(R.id.remark);
        firstName = (TextView) findViewById(R.id.release_start_time_btn);
        firstName.setOnClickListener(this);
        firstGrid = (GridView) findViewById(R.id.sketch_grid_view);
        secondGrid = (GridView) findViewById(R.id.contract_grid_view);

        presenter = new OrderUploadPresenter(this, this, orderId);
        if (contractMoney != -1) {
            moneyEdit.setText(String.valueOf(contractMoney));
            presenter.onAmountChanged(String.valueOf(contractMoney));
        }
        moneyEdit.addTextChangedListener(new ContractMoneyTextWatcher(this));
        remarkEdit.addTextChangedListener(new RemarkTextWatcher(this));

        firstGrid.setOnItemClickListener(this);
        // 第一个列表
        firstGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		firstGrid.setOnItemClickListener(this);

		// 第二个列表
		secondAdapter = new ImageSelectorAdapter(this);
		secondGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		secondGrid.setOnItemClickListener(this);
		
		// 支持的操作
		cameraItem = (TextView) photoDialog.findViewById(R.id.tv_dialog_camera);
		albumItem = (TextView) photoDialog.findViewById(R.id.tv_dialog_album);
		cancelItem = (TextView) photoDialog.findViewById(R.id.tv_dialog_cancel);
		cameraItem.setOnClickListener(this);
		albumItem.setOnClickListener(this);
		cancelItem.setOnClickListener(this);
		
		cameraItem.setText("相机");
		albumItem.setText("相册");
		
        // initGrids must run before any upload or removal callback arrives, because those
        // callbacks call methods on firstAdapter.
        presenter.loadPaymentInfo();
        presenter.setContext(this);
        presenter.updateSubmitState();
        initGrids();
        
        // Hands this activity, as an OnTimeSelectedListener, to BaseActivity for the date-time
        // pickers.
        setTimeListener(this);

    }

    @Override
    public long getStartTime() {
    	return firstId;

    }

    @Override
    public void showConfirmDialog(float money, String releaseStartTime, String releaseEndTime) {
        Dialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();
        dialog.show();
        dialog.setContentView(R.layout.dialog_contract_confirm);
        TextView chargeTimeView = (TextView) dialog.getWindow().findViewById(R.id.charge_time);
        chargeTimeView.setText(getResources().getString(R.string.format_change_order_charge_money,
                String.valueOf(money)));
        TextView releaseEndTimeView = (TextView) dialog.getWindow().findViewById(R.id.release_end_time);
        releaseEndTimeView.setText(getResources().getString(R.string.release_order_end_time, releaseEndTime));
        TextView releaseStartTimeView = (TextView) dialog.getWindow().findViewById(R.id.release_start_time);
        releaseStartTimeView.setText(getResources().getString(R.string.my_order_release_start_time, releaseStartTime));
        // Set the click listener for cancel button
        View cancel = dialog.getWindow().findViewById(R.id.cancel);
        cancel.setOnClickListener(new ContractCloseDialogListener(this, dialog));
        // Set the click listener for confirm button
        View confirm = dialog.getWindow().findViewById(R.id.confirm);
        ContractConfirmListener confirmListener = new ContractConfirmListener(this, dialog);
        confirm.setOnClickListener(confirmListener);
    }

    @Override
    public void onTimeSelected(int viewId, String time, long timeId) {
        if (!TextUtils.isEmpty(time)) {
            switch (viewId) {
                case R.id.release_start_time_btn:
                    this.firstId = timeId;
                    firstName.setText(time);
                    presenter.setFlag(true);
                    break;
                case R.id.release_end_time_btn:
                    secondId = timeId;
                    secondName.setText(time);
                    presenter.setFlagB(true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        nextButton.setEnabled(enabled);
    }

	@Override
	public void onProgressUpdate(int totalCount, int index, int status) {
		
	}

	@Override
	public void showToast(final String msg) {
	    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onUploadSuccess(final String objectKey, String filePath, int listType, int position) {
		if (listType == 1) {
			AppLog.verbose("biz", "onSuccessUpload objKey " + objectKey + ", path " + filePath);
			firstPathMap.put(filePath, objectKey);
			firstAdapter.setUploadedKeys(firstPathMap);
			Message msg = handler.obtainMessage();
			msg.what = 101;
			msg.arg1 = listType;
			msg.obj = filePath;
			handler.sendMessage(msg);
		}
		else if (listType == 2) {
			AppLog.verbose("biz", "onSuccessUpload objKey " + objectKey + ", path " + filePath);
			secondPathMap.put(filePath, objectKey);
			secondAdapter.setUploadedKeys(secondPathMap);
			Message msg = handler.obtainMessage();
			msg.what = 101;
			msg.obj = filePath;
			msg.arg1 = listType;
			handler.sendMessage(msg);
		}
	}

	@Override
	public void onContractSigned(boolean success){
        if (success) {
    		MobclickAgent.onEvent(this, "ContactMakeSure");
            setResult(101);
            finish();
        }
	}

    @Override
    public long getEndTime() {
    	return secondId;
    }

    @Override
    public float getMoney() {
        return TextUtils.isEmpty(moneyEdit.getText().toString()) ?
                -1f : Float.parseFloat(moneyEdit.getText().toString());
    }

    @Override
    public String getRemark() {
        return remarkEdit.getText().toString();
    }

	@Override
	public String getStartTimeText() {
	
		return firstName.getText().toString();
	}

	@Override
	public String getEndTimeText() {
		
		return secondName.getText().toString();
	}
    
    // 展示选择照片对话框
  	public void showPhotoDialog() {
  		Dialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();
  		dialog.show();
  		dialog.setContentView(R.layout.dialog_select_photo);

  		// Set the click listener for cancel button
  		View cancel = dialog.getWindow().findViewById(R.id.cancel);
  		cancel.setOnClickListener(new ContractCancelListener(this, dialog));

  		// Set the click listener for confirm button
  		View confirm = dialog.getWindow().findViewById(R.id.confirm);
  		confirm.setOnClickListener(new ContractFinishListener(this, dialog));
  	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
	}
	
	@Override
	public void showMoneyHint() {
		// Acts only on a change of state: from GONE it shows the hint view, clears the field's own
		// hint and bolds its text, and hideMoneyHint undoes all three.
		if(hintView.getVisibility() == View.GONE) {
			hintView.setVisibility(View.VISIBLE);
			moneyEdit.setHint("");
			moneyEdit.setTypeface(Typeface.DEFAULT_BOLD);
		}
	}
	
	@Override
	public void hideMoneyHint() {
		if(hintView.getVisibility() == View.VISIBLE) {
			hintView.setVisibility(View.GONE);
			moneyEdit.setHint(getString(R.string.taoban_input_money_hint));
			moneyEdit.setTypeface(Typeface.DEFAULT);
		}
	}

	@Override
	public void showLoading() {
		if(loadingView == null) {
			loadingView = loadingStub.inflate();
		}
		if(loadingBar == null) {
			loadingBar = (ProgressBar) loadingView.findViewById(R.id.pb_loading);
		} 
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public void hideLoading() {
		// Does nothing until showLoading has run and found the progress bar, since loadingBar
		// stays null before that.
		if(loadingBar != null && loadingBar.getVisibility() == View.VISIBLE) {
			loadingView.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean isAgreed() {
		return agreeBox.isChecked();
	}

	@Override
	public void showErrorToast() {
		Toast.makeText(this, getString(R.string.taoban_error_toast), Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onAmountChanged(long price) {
		
	}

	@Override
	public void onImageRemoved(String path, String objKey, int listType,
			int position) {
		 // 更新已选中列表
        uploadedPathMap.put(path, path);
        firstAdapter.setSelectedPaths(uploadedPathMap);
        secondAdapter.setSelectedPaths(uploadedPathMap);
        Message msg = handler.obtainMessage();
		msg.what = 102;
		msg.obj = path;
		handler.sendMessage(msg);
	}

	@Override
	protected void onPause() {
		super.onPause();
	    MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	    MobclickAgent.onResume(this);
	}
	
	/**
	 * The list is changed in place, so the caller's list also gains the add tile before the
	 * adapter receives it.
	 */
	private void updateSecondGrid(List<String> paths) {
        addSampleImage(paths);
		secondAdapter.setPaths(paths);
	}
	
	private void updateFirstGrid(List<String> paths) {
        addSampleImage(paths);
		firstAdapter.setPaths(paths);
	}

    // 少于9张时在首位放入添加图片的占位项
    private void addSampleImage(List<String> paths) {
        // Example: 3 picked paths become 4 entries with the tile at index 0, while 9 paths stay 9
        // with no tile.
        if (paths.size() < 9) {
            paths.add(0, "add_image_path_sample");
        }
    }
	
	private void openImagePicker() {
		// The adapter's current list, which may include the add tile, is passed as the current
		// selection; the cast needs getPaths to return an ArrayList or it throws
		// ClassCastException.
		ImagePickerHelper helper = new ImagePickerHelper();
		if(pickerMode == 1) {
			helper.openPicker(this, (ArrayList<String>)firstAdapter.getPaths());
		}
		else if(pickerMode == 2) {
			helper.openPicker(this, (ArrayList<String>)secondAdapter.getPaths());
		}
	}
	
	/**
	 * Only the confirm button acts, through ContractDeleteListener with the list type and
	 * position; cancel has no listener and just closes the dialog.
	 */
	protected void showDeleteImageDialog(final int position,
			final int listType) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
        
		builder.setMessage("确认删除这张图片?")
		.setPositiveButton("确认", new ContractDeleteListener(this, listType, position));
		builder.setNegativeButton("取消", null);
		builder.create().show();
	}
	
	private void initGrids() {
		
		firstAdapter = new ImageSelectorAdapter(this);
		firstAdapter.getPaths().add("add_image_path_sample");
		firstAdapter.setListener(this);
		firstAdapter.setListType(1);
		firstGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		firstGrid.setAdapter(firstAdapter);
	    firstGrid.setOnItemClickListener(new ContractFirstListClickListener(this));

		secondAdapter = new ImageSelectorAdapter(this);
		secondAdapter.getPaths().add("add_image_path_sample");
        secondAdapter.setListener(this);
        secondAdapter.setListType(2);
		secondGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		secondGrid.setAdapter(secondAdapter);
	    secondGrid.setOnItemClickListener(new ContractSecondListClickListener(this));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK) {
			if(requestCode == 10001) {

				if(data != null && data.getExtras() != null) {
					if(pickerMode == 2) {
						secondAdapter.getPaths().clear();
						ImagePickerHelper helper = new ImagePickerHelper();
						List<String> selectedPathList = helper.getSelectedPaths(data);
						if(secondPaths == null) {
							secondPaths = new ArrayList<String>();
						}
						
						// removeAll then addAll keeps each selected path once and moves it to the
						// end: [a, b] with selection [b, c] gives [a, b, c].
						secondPaths.removeAll(selectedPathList);
						secondPaths.addAll(selectedPathList);
                        // The tile is added to selectedPathList only here, after secondPaths has
                        // copied it, so this call adds no tile to secondPaths.
                        updateSecondGrid(selectedPathList);
                        Iterator secondIt = secondPaths.iterator();

						while(secondIt.hasNext()) {
							String path = (String) secondIt.next();
							AppLog.verbose("biz","PATH-----> " + path + "  ; value--->" + secondPathMap.get(path));
			                // TextUtils.isEmpty is also true for a missing key, so only paths with
			                // no key yet get "null"; a path that already has a key keeps it, and
			                // the add tile is skipped.
			                if(TextUtils.isEmpty(secondPathMap.get(path)) && !"add_image_path_sample".equals(path)) {
			                    secondPathMap.put(path, "null");
			                }
			                
			            }
						Message msg = new Message();
						msg.what = 100;
						msg.arg1 = pickerMode;
						msg.obj = secondPaths;
						handler.sendMessageDelayed(msg, 2000);
					}
					else if(pickerMode == 1) {
						firstAdapter.getPaths().clear();
						ImagePickerHelper helper = new ImagePickerHelper();
						List<String> selectedPathList = helper.getSelectedPaths(data);
						if(firstPaths == null) {
							firstPaths = new ArrayList<String>();
						}
						// Same merge as for the second grid: [a, b] with selection [b, c] gives
						// [a, b, c], and updateFirstGrid adds the tile only after this copy.
						firstPaths.removeAll(selectedPathList);
						firstPaths.addAll(selectedPathList);
                        updateFirstGrid(selectedPathList);
                        Iterator firstIt = firstPaths.iterator();
						while(firstIt.hasNext()) {
							String path = (String) firstIt.next();
							AppLog.verbose("biz","PATH-----> " + path + "  ; value--->" + firstPathMap.get(path));
			                if(TextUtils.isEmpty(firstPathMap.get(path)) && !"add_image_path_sample".equals(path)) {
			                    firstPathMap.put(path, "null");
			                }
			            }
						Message msg = new Message();
						msg.what = 100;
						msg.arg1 = pickerMode;
						msg.obj = firstPaths;
						handler.sendMessageDelayed(msg, 2000);
					}
					
				}
				
			}
			else if(requestCode == 123) {
				cameraHelper.onCaptureResult();
				if(pickerMode == 1) {
					List<String> tmpPaths = firstAdapter.getPaths();
					// The tile is removed first so the 9-image limit counts real photos only. The
					// new photo is then appended and the tile re-added if room remains. Example: 8
					// photos plus one capture gives 9 photos and no tile. A photo past the limit is
					// neither shown nor marked nor uploaded.
					tmpPaths.remove("add_image_path_sample");
                    if (tmpPaths.size() < 9) {
                        tmpPaths.add(cameraHelper.getPhotoPath());
                        addSampleImage(tmpPaths);
                    } else {
                        Toast.makeText(this, "照片数量超过限制", Toast.LENGTH_SHORT).show();
                        return;
                    }
					firstAdapter.notifyDataSetChanged();
					// firstPaths is replaced, not appended to, so message 100 carries only the new
					// photo and not the photos already shown.
					firstPaths = new ArrayList<String>();
					firstPaths.add(cameraHelper.getPhotoPath());
					Message msg = new Message();
                    Iterator firstIt = firstPaths.iterator();
					while(firstIt.hasNext()) {
						String path = (String) firstIt.next();
						if(TextUtils.isEmpty(firstPathMap.get(path)) && !"add_image_path_sample".equals(path)) {
							firstPathMap.put(path, "null");
						}
					}
					msg.what = 100;
					msg.arg1 = 1;
					msg.obj = firstPaths;
					handler.sendMessageDelayed(msg, 2000);
				}
				else if(pickerMode == 2) {
					List<String> tmpPaths = secondAdapter.getPaths();
					tmpPaths.remove("add_image_path_sample");
                    // Same limit as the first grid: the tile is removed before counting, so 8
                    // photos plus a capture give 9 photos and no tile.
                    if (tmpPaths.size() < 9) {
                        tmpPaths.add(cameraHelper.getPhotoPath());
                        addSampleImage(tmpPaths);
                    } else {
                        Toast.makeText(this, "照片数量超过限制", Toast.LENGTH_SHORT).show();
                        return;
                    }
					secondAdapter.notifyDataSetChanged();
					// Replaced, as for the first grid, so message 100 carries only the new photo.
					secondPaths = new ArrayList<String>();
					secondPaths.add(cameraHelper.getPhotoPath());
					
					Message msg = new Message();
                    Iterator secondIt = secondPaths.iterator();

					while(secondIt.hasNext()) {
						String path = (String) secondIt.next();
						if(TextUtils.isEmpty(secondPathMap.get(path)) && !"add_image_path_sample".equals(path)) {
							secondPathMap.put(path, "null");
						}
					}
					msg.what = 100;
					msg.obj = secondPaths;
					msg.arg1 = 2;
					handler.sendMessageDelayed(msg, 2000);
				}
			}
			
		}
	}

	@Override
	public void onRemoveClick(int position, int listType) {
		showDeleteImageDialog(position, listType);
	}

}
