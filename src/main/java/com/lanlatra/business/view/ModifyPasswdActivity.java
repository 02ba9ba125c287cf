/*
 * Lets the user change their password. When the submit view is tapped, three fields are read and
 * checked locally, and only a passing set is handed to ChangePasswordPresenter, which reports back
 * through the ResultView callbacks here. buildHourList shows a progress panel inflated from a stub
 * on first use, onEnd hides it, showToast displays messages, and closePage leaves the screen.
 * onCreate also posts a PasswordResetRunnable to run 300 ms after start.
 */
package com.lanlatra.business.view;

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
import com.lanlatra.business.order.ChangePasswordPresenter;

public class ModifyPasswdActivity extends BaseActivity implements View.OnClickListener,ResultView{
    EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private TextView backButton,titleText,submitButton;
    private ViewStub loadingStub;
    private View loadingView;

    private ChangePasswordPresenter presenter;
    /**
     * Requests focus first so the soft keyboard opens for this field.
     */
    void focusAndShowKeyboard(final EditText editText){
        editText.requestFocus();
        InputMethodManager mgr = (InputMethodManager) editText.getContext().getSystemService(INPUT_METHOD_SERVICE);
        mgr.showSoftInput(editText,0);
    }

    /**
     * Built while the activity is constructed, so posted runnables run on that thread's looper.
     */
    private Handler handler = new Handler();
    /**
     * The checks run in order and stop at the first failure, each with its own toast: the old
     * password is present, the new password is present, the confirmation equals the new password,
     * and the new password has at least 6 characters. So "12345" is refused and "123456" goes on
     * to the presenter.
     */
    private void submitPasswordChange(){
        String oldStr = oldPasswordEdit.getText().toString();
        if (TextUtils.isEmpty(oldStr)) {
            Toast.makeText(this, "原密码不能为空", Toast.LENGTH_SHORT).show();
        } else {
            String newStr = newPasswordEdit.getText().toString();
            if (TextUtils.isEmpty(newStr)) {
                Toast.makeText(this, "新密码不能为空", Toast.LENGTH_SHORT).show();
            } else {
                String confirmStr = confirmPasswordEdit.getText().toString();
                if (!TextUtils.equals(newStr, confirmStr)) {
                    Toast.makeText(this, "两次密码设置不一样", Toast.LENGTH_SHORT).show();
                } else {
                    if(newStr.length()<6){
                        Toast.makeText(this, "新密码必须大于5位", Toast.LENGTH_SHORT).show();
                    }else{
                        presenter.changePassword(oldStr, newStr);
                    }
                }
            }
        }
    }
    /**
     * Inflates the progress stub once and reuses that view afterwards, since a ViewStub cannot be
     * inflated twice.
     */
    @Override
    public void buildHourList() {
        if(loadingView==null){
            loadingView = loadingStub.inflate();
        }
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Hides the panel only if it exists and is currently showing.
     */
    @Override
    public void onEnd() {
        if(loadingView!=null && loadingView.getVisibility()==View.VISIBLE){
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void closePage() {
       finish();
    }

    /**
     * Back finishes the page, and submit runs the local checks before anything is sent.
     */
    @Override
    public void onClick(View v) {
        if (v != null) {
            switch (v.getId()) {
                case R.id.titleBack:
                    finish();
                    break;
                case R.id.modifySubmit:
                    submitPasswordChange();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new ChangePasswordPresenter(this,this);
        setContentView(R.layout.activity_modify_passwd);
        submitButton= (TextView) findViewById(R.id.modifySubmit);
        submitButton.setOnClickListener(this);
        oldPasswordEdit = (EditText) findViewById(R.id.oldPasswordEdit);
        newPasswordEdit = (EditText) findViewById(R.id.newPasswordEdit);
        confirmPasswordEdit = (EditText) findViewById(R.id.confirmPasswordEdit);
        titleText= (TextView) findViewById(R.id.titleText);
        titleText.setText("修改密码");
        backButton= (TextView) findViewById(R.id.titleBack);
        backButton.setText("个人中心");
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        // The stub looked up here, with id progressStub, is the one buildHourList inflates.
        loadingStub= (ViewStub) findViewById(R.id.progressStub);
        // Runs 300 ms after onCreate, on the handler created above.
        this.handler.postDelayed(new PasswordResetRunnable(this), 300L);
    }
}
