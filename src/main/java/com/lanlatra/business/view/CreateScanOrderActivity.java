/*
 * Lets the user create a payment QR code order. The user picks a merchant from a spinner that
 * ScanOrderPresenter fills, chooses one of two pay types, and enters an amount and a remark.
 * onCreate wires the form, restores the last remark from PrefsManager, and requests the merchant
 * list, which arrives in onListLoaded. A save that passes every check converts the amount to fen
 * and calls addQrCode. The presenter answers in onDetailLoaded, which packs a JSON payload and the
 * order figures into an intent for ZxingActivity, or in onFailed, which shows the given message as
 * a toast.
 */
package com.lanlatra.business.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseActivity;
import com.lanlatra.business.model.NameHolder;
import com.lanlatra.business.model.TagInfo;
import com.lanlatra.business.order.ScanOrderPresenter;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.util.PrefsManager;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CreateScanOrderActivity extends BaseActivity implements View.OnClickListener, OrderMgrView {
    private ViewStub topStub;
    private ViewStub bottomStub;
    private LinearLayout container;
    private TextView titlePanel;
    private ArrayAdapter<TagInfo> merchantAdapter;
    private Spinner merchantSpinner;
    TextView typeOneButton;
    TextView typeTwoButton;
    TextView submitButton;
    EditText amountInput;
    EditText remarkInput;
    TagInfo selectedMerchant;
    private ScanOrderPresenter presenter;
    /**
     * Starts at 1, the first pay type; the two type buttons switch it between 1 and 2.
     */
    private int payType = 1;

    @Override
    public void buildHourList() {

    }


    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void hideEmpty() {

    }

    @Override
    public void onFailed(int type, String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_save_button:
                // With no merchant selected, saving shows a server-busy toast and asks the
                // presenter to load the merchant list again instead of submitting.
                if (selectedMerchant == null) {
                    Toast.makeText(this, "服务器忙，请稍后重试", Toast.LENGTH_SHORT).show();
                    presenter.loadProducts(0, 20);
                    break;
                }
                String priceStr = amountInput.getText().toString();
                // The checks run in order (merchant, amount, pay type, remark), and each failure
                // breaks out, so a single tap shows at most one toast.
                if (TextUtils.isEmpty(priceStr)) {
                    Toast.makeText(this, "请输入金额", Toast.LENGTH_SHORT).show();
                    break;
                }
                // amount is entered in yuan and sent in fen
                long price = Math.round(Double.parseDouble(priceStr) * 100);
                if (payType == -1) {
                    Toast.makeText(this, "请选择付款类型", Toast.LENGTH_SHORT).show();
                    break;
                }
                String remark = remarkInput.getText().toString();
                if (TextUtils.isEmpty(remark)) {
                    Toast.makeText(this, "请输入订单备注", Toast.LENGTH_SHORT).show();
                    break;
                }
                // The remark is stored before the request, so onCreate can prefill it the next
                // time the screen opens.
                PrefsManager.getInstance().put("key_remark", remark);
                presenter.addQrCode(selectedMerchant.id, payType, price, selectedMerchant.name, remark);
                break;
            case R.id.scan_order_type1:
                // The backgrounds are swapped together so that only the chosen type appears
                // selected.
                typeOneButton.setBackgroundResource(R.drawable.pay_type_selected);
                typeTwoButton.setBackgroundResource(R.drawable.pay_type_unselected);
                payType = 1;
                break;
            case R.id.scan_order_type2:
                typeOneButton.setBackgroundResource(R.drawable.pay_type_unselected);
                typeTwoButton.setBackgroundResource(R.drawable.pay_type_selected);
                payType = 2;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_create_scan_order);
        // This button has its own RemarkSaveClickListener and is separate from scan_save_button,
        // which onClick handles.
        findViewById(R.id.scan_order_save_button).setOnClickListener(new RemarkSaveClickListener(this));
        ((TextView) findViewById(R.id.order_detail_title)).setText("订单二维码");
        presenter = new ScanOrderPresenter(this, this);
        topStub = (ViewStub) this.findViewById(R.id.order_detail_header_stub2);
        bottomStub = (ViewStub) this.findViewById(R.id.main_retry_stub);
        container = (LinearLayout) this.findViewById(R.id.order_detail_header_view2);
        titlePanel = (TextView) this.findViewById(R.id.order_detail_title2_panel);
        merchantSpinner = (Spinner) this.findViewById(R.id.scan_order_spinner);
        typeOneButton = (TextView) this.findViewById(R.id.scan_order_type1);
        typeTwoButton = (TextView) this.findViewById(R.id.scan_order_type2);
        amountInput = (EditText) findViewById(R.id.scan_order_amount);
        remarkInput = (EditText) findViewById(R.id.scan_order_remark);
        // The default "" means no remark has been stored yet, and the field keeps its layout
        // default.
        String remark = PrefsManager.getInstance().getString("key_remark", "");
        if(!TextUtils.isEmpty(remark)) remarkInput.setText(remark);
        submitButton = (TextView) findViewById(R.id.scan_save_button);
        submitButton.setOnClickListener(this);
        typeTwoButton.setOnClickListener(this);
        typeOneButton.setOnClickListener(this);
        merchantAdapter = new ScanOrderSpinnerAdapter(this, this, android.R.layout.simple_spinner_item);
        merchantAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        merchantSpinner.setAdapter(merchantAdapter);
        // Spinner selections go to a PersonSelectedListener built on this activity.
        merchantSpinner.setOnItemSelectedListener(new PersonSelectedListener(this));
        merchantSpinner.setVisibility(View.VISIBLE);
        // The initial merchant list request; its result arrives in onListLoaded.
        presenter.loadProducts(0, 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDetailLoaded(NameHolder detail, int type, long price, String name) {
        Intent intent = new Intent(this, ZxingActivity.class);
        // The payload carries action "2", the selected merchant's id, the source "android", and
        // qrCodeId only when the returned name is non-empty.
        JSONObject task = new JSONObject();
        try {
            task.put("action", "2");
            task.put("value", selectedMerchant.id);
            if (!TextUtils.isEmpty(detail.getName())) task.put("qrCodeId", detail.getName());
            task.put("src", "android");
        } catch (JSONException e) {
            AppLog.error("biz", "create zxing code error.", e);
        }
        // Price (in fen), type and merchant name are passed as the presenter handed them back,
        // next to the JSON string under "zxing_url".
        intent.putExtra("zxing_price", price);
        intent.putExtra("zxing_price_type", type);
        intent.putExtra("zxing_mc_name", name);
        intent.putExtra("zxing_url", task.toString());
        startActivity(intent);
    }

    @Override
    public void onListLoaded(ArrayList<TagInfo> dataSource) {
        // The spinner's contents are fully replaced by the new list rather than added to.
        merchantAdapter.clear();
        merchantAdapter.addAll(dataSource);
        merchantAdapter.notifyDataSetChanged();
    }
}
