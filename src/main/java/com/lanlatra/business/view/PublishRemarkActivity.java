/*
 * Lets the user write a remark of up to 200 characters for an order and sends it through
 * MessageSendPresenter, choosing between two send calls by an intent flag. The text box is
 * prefilled from a saved preference and the keyboard is brought up after a short delay. Cancelling
 * with text asks for confirmation first, and a successful send closes the screen with result code
 * 102.
 */
package com.lanlatra.business.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatra.business.R;
import com.lanlatra.business.base.BaseActivity;
import com.lanlatra.business.order.MessageSendPresenter;
import com.lanlatra.business.util.PrefsManager;

public class PublishRemarkActivity extends BaseActivity implements View.OnClickListener, RemarkView {
    private TextView titleView;
    private TextView cancelView;
    private TextView submitView;
    private ViewStub loadingStub;
    private View loadingView;

    /**
     * Created with the activity on the main thread, so runnables posted to it run there.
     */
    private Handler handler = new Handler();

    private MessageSendPresenter presenter;

    /**
     * From key_is_jz; true sends through sendJzRemark, false through sendRemark.
     */
    private boolean fromJzFlow = false;

    /**
     * -1 when the intent has no key_order_id; sent to the presenter as it is.
     */
    private long orderId;

    EditText remarkInput;

    /**
     * Focus is taken first because showSoftInput only opens the keyboard for the view that has
     * focus.
     */
    void focusInput(final EditText et) {
        et.requestFocus();
        InputMethodManager imm = (InputMethodManager)et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 0);
    }

    /**
     * The dialog is shown before setContentView because an AlertDialog builds its own content on
     * first show and would replace a layout set earlier. Both button listeners get the dialog so
     * they can close it; one also gets the typed remark.
     */
    private void confirmDiscard(final String remark){
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // A transparent window background lets the custom layout's own shape show.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        dialog.setContentView(R.layout.company_type_ensure);
        TextView textView = (TextView) dialog.getWindow().findViewById(R.id.sort_tag_list);
        textView.setText("是否要放弃当前备注?");
        dialog.getWindow().findViewById(R.id.sort_pop_address).setOnClickListener(
                new SaveRemarkClickListener(this, remark, dialog));
        dialog.getWindow().findViewById(R.id.sort_pop_none).setOnClickListener(
                new CancelRemarkClickListener(this, dialog));
    }

    private void submitRemark(){
        if(remarkInput != null) {
            String remark = remarkInput.getText().toString();
            if(!TextUtils.isEmpty(remark)){
                // Length counts UTF-16 units: 200 is accepted, 201 is refused with a toast.
                if(remark.length() <= 200) {
                    if(fromJzFlow){
                        presenter.sendJzRemark(orderId, remark);
                    }else{
                        presenter.sendRemark(orderId, remark, null);
                    }
                }else{
                    Toast.makeText(this, "已超过最大字符限制", Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(this, "备注内容不能位空", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onClick(View paramView) {
        if(paramView != null){
            switch (paramView.getId()) {
                case R.id.sub_cancel_tag:
                    handleCancel();
                    break;
                case R.id.sub_clear_tag:
                    submitRemark();
                    break;
            }
        }
    }

    /**
     * Empty text closes at once and any text asks first; nothing happens if the input view was
     * never found.
     */
    private void handleCancel(){
        if(remarkInput != null) {
            String remark = remarkInput.getText().toString();
            if(!TextUtils.isEmpty(remark)){
                confirmDiscard(remark);
            }else{
                finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setContentView(R.layout.activity_publish_remark);
        presenter = new MessageSendPresenter(this, this);
        orderId = getIntent().getLongExtra("key_order_id", -1);
        fromJzFlow = getIntent().getBooleanExtra("key_is_jz", false);

        loadingStub = (ViewStub)findViewById(R.id.load_main_tip);

        titleView = (TextView)findViewById(R.id.sub_text_title_tag);
        titleView.setText("写备注");

        cancelView = (TextView)findViewById(R.id.sub_cancel_tag);
        cancelView.setText("取消");
        cancelView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        cancelView.setVisibility(View.VISIBLE);

        submitView = (TextView)findViewById(R.id.sub_clear_tag);
        submitView.setText("发送");
        submitView.setVisibility(View.VISIBLE);
        submitView.setOnClickListener(this);

        cancelView.setOnClickListener(this);

        remarkInput = (EditText)findViewById(R.id.edit_remark);
        // Prefills any text saved under save_remark; an empty value leaves the box as the layout
        // set it.
        String remark = PrefsManager.getInstance().getString("save_remark", "");
        if(!TextUtils.isEmpty(remark)){
            remarkInput.setText(remark);
        }

        // 延迟弹出软键盘
        handler.postDelayed(new PublishRemarkRunnable(this), 300);
    }

    /**
     * Inflates the loading stub on first use and shows it; onEnd hides it again.
     */
    @Override
    public void buildHourList() {
        if(loadingView == null) {
            loadingView = loadingStub.inflate();
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEnd() {
        if(loadingView != null && loadingView.getVisibility() == View.VISIBLE){
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void finishWithSuccess() {
        // The caller receives 102 as the result code, not RESULT_OK.
        setResult(102);
        finish();
    }
}
