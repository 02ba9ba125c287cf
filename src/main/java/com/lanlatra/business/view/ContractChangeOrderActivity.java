/*
 * Confirms a changed order's contract amount, reusing ContractFormView and OrderUploadPresenter
 * with the time, remark and photo parts returning fixed values or doing nothing. onCreate reads
 * the order id, an optional contract amount and the previous order amount from the Intent and
 * shows the previous amount divided by 100. onAmountChanged shows how far a new price exceeds the
 * previous amount, and the save button opens a confirmation dialog that copies the amount texts
 * and the agreement state. onContractSigned(true) returns result 101 and closes.
 */
package com.lanlatra.business.view;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseActivity;
import com.lanlatra.business.order.OrderUploadPresenter;
import com.lanlatra.business.util.AppLog;
import com.umeng.analytics.MobclickAgent;

/**
 * 变更订单合约确认界面
 */
public class ContractChangeOrderActivity extends BaseActivity implements View.OnClickListener,
ContractFormView {
	
    /**
     * 订单id
     */
    long orderId;


    /**
     * 合同金额
     */
    private int contractMoney;
    
    /**
     * preOrderMoneyView shows the previous amount and newMoneyView the increase from
     * onAmountChanged; showConfirmDialog copies both texts into its dialog.
     */
    private TextView preOrderMoneyView, newMoneyView, hintView;
    
    /**
     * Read from "pre_order_money", -1 when absent, and shown divided by 100: 12345 shows as
     * ￥123.45.
     */
    private long preOrderMoney;

	private Button submitButton;
	EditText moneyEdit;
	private CheckBox agreeBox;
	OrderUploadPresenter presenter;
	private ProgressBar loadingBar;
	private ViewStub loadingStub;
	private View loadingView;
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	};
	
    @Override
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.save_btn :
                	if(presenter != null) {
                		// getMoney gives -1 for an empty field, which the dialog shows as ￥-1.0.
                		showConfirmDialog(getMoney(), "", "");
                	}
                	break;
                case R.id.tv_back_title:
                	showPhotoDialog();
                	break;
                case R.id.release_end_time_btn:
                    showDateTimePicker(R.id.release_end_time_btn, 50);
                    break;
                case R.id.release_start_time_btn:
                    showDateTimePicker(R.id.release_start_time_btn, 50);
                    break;
                default :
                	break;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_contract);
        initTitleBar(getString(R.string.back), "", "");
        orderId = getIntent().getLongExtra("order_id", -1);
        AppLog.verbose("biz", "ContractActivity >> orderId : " + orderId);       
        Intent intent = getIntent();
        contractMoney = intent.getIntExtra("contract_money", -1);
        preOrderMoney = intent.getLongExtra("pre_order_money", -1);
        AppLog.verbose("biz", "pre_order_money" + preOrderMoney);
        loadingStub = (ViewStub) findViewById(R.id.loading_stub);
        hintView = (TextView) findViewById(R.id.hint_view);
        backText.setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.save_btn);
        submitButton.setOnClickListener(this);
        moneyEdit = (EditText) findViewById(R.id.contract_money);
        moneyEdit.setFocusable(true);
        moneyEdit.setFocusableInTouchMode(true);
        moneyEdit.requestFocus();
        newMoneyView = (TextView) findViewById(R.id.new_money);
        preOrderMoneyView = (TextView) findViewById(R.id.pre_order_money);
        agreeBox = (CheckBox) findViewById(R.id.contract_agrement_cb);
        // Only an amount that was passed is shown; with -1 the view keeps its layout text.
        if(preOrderMoney != -1) {
        	preOrderMoneyView.setText("￥" + String.valueOf(preOrderMoney/100f));
        }
        presenter = new OrderUploadPresenter(this, this, orderId);
        // The preset amount is set before the TextWatcher is added, so the presenter gets it once,
        // through this explicit call.
        if (contractMoney != -1) {
            moneyEdit.setText(String.valueOf(contractMoney));
            presenter.onAmountChanged(String.valueOf(contractMoney));
        }

        moneyEdit.addTextChangedListener(new MoneyTextWatcher(this));

        presenter.setContext(this);
        presenter.updateSubmitState();
        
    }

    @Override
    public long getStartTime() {
    	return 0L;

    }

    @Override
    public void showConfirmDialog(float money, String releaseStartTime, String releaseEndTime) {
        Dialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();

        dialog.show();
        dialog.setContentView(R.layout.dialog_change_order_confirm);
        TextView chargeMoneyView = (TextView) dialog.getWindow().findViewById(R.id.change_money);
        TextView oldMoneyView = (TextView) dialog.getWindow().findViewById(R.id.old_money);
        TextView newMoneyView = (TextView) dialog.getWindow().findViewById(R.id.dialog_new_money);
        TextView agreementView = (TextView) dialog.getWindow().findViewById(R.id.agree_sign_contract);
        chargeMoneyView.setText("￥" + String.valueOf(money));
        oldMoneyView.setText(preOrderMoneyView.getText().toString());
        newMoneyView.setText(this.newMoneyView.getText().toString());
        if(!isAgreed()) {
        	agreementView.setText(getString(R.string.agree_sign_contract2, getString(R.string.disagree_nagative)));
        }
        else {
        	agreementView.setText(getString(R.string.agree_sign_contract2, getString(R.string.agree_positive)));
        }
        
        // Set the click listener for cancel button
        View cancel = dialog.getWindow().findViewById(R.id.cancel);
        cancel.setOnClickListener(new DismissOnlyClickListener(this, dialog));
        // Set the click listener for confirm button
        View confirm = dialog.getWindow().findViewById(R.id.confirm);
        ConfirmClickListener confirmListener = new ConfirmClickListener(this, dialog);
        confirm.setOnClickListener(confirmListener);
    }

    @Override
    public void setSubmitEnabled(boolean enabled) {
        submitButton.setEnabled(enabled);
    }

	@Override
	public void onProgressUpdate(int totalCount, int index, int status) {
		
	}

	@Override
	public void showToast(final String msg) {
	    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void onUploadSuccess(final String objectKey, String filePath, int position, int listType) {
	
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
    	return 0;
    }

    @Override
    public float getMoney() {
        // An empty field reads as -1; other text must parse as a float, or Float.parseFloat throws
        // NumberFormatException.
        return TextUtils.isEmpty(moneyEdit.getText().toString()) ?
                -1f : Float.parseFloat(moneyEdit.getText().toString());
    }

    @Override
    public String getRemark() {
        return "";
    }

	@Override
	public String getStartTimeText() {
	
		return "";
	}

	@Override
	public String getEndTimeText() {
		
		return "";
	}
    
    // 展示选择照片对话框
  	public void showPhotoDialog() {
  		Dialog dialog = new android.support.v7.app.AlertDialog.Builder(this).create();
  		dialog.show();
  		dialog.setContentView(R.layout.dialog_select_photo);

  		// Set the click listener for cancel button
  		View cancel = dialog.getWindow().findViewById(R.id.cancel);
  		cancel.setOnClickListener(new DismissClickListener(this, dialog));

  		// Set the click listener for confirm button
  		View confirm = dialog.getWindow().findViewById(R.id.confirm);
  		confirm.setOnClickListener(new FinishDismissClickListener(this, dialog));
  	}
	
	@Override
	public void showMoneyHint() {
		// Changes only on a state change: from GONE it shows the hint, clears the field's hint and
		// bolds the text, and hideMoneyHint reverses this.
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
		// The ViewStub can inflate only once, so the inflated view is kept and reused.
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
		// Does nothing before showLoading has found the progress bar.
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
		if(price > preOrderMoney) {
			long change = price - preOrderMoney;
			newMoneyView.setText("￥" + String.valueOf(change / 100f));
		}
		else {
			newMoneyView.setText("￥0.00");
		}
	}

	@Override
	public void onImageRemoved(String path, String objKey, int listType,
			int position) {
				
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
}
