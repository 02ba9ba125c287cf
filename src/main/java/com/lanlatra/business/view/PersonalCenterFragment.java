/*
 * Personal center screen with a password change, logout, an update check and a switch stored under
 * key_time_onoff. Logout clicks go to the presenter, and the fragment implements the StatusView
 * callbacks showLoading, onEnd, showToast and logout. An update check shows progress, makes this
 * fragment the Umeng update listener and starts the check; onUpdateReturned drops the listener,
 * hides progress, and then opens showUpdateDialog or shows a toast. The progress view comes from a
 * ViewStub that showLoading inflates the first time it runs.
 */
package com.lanlatra.business.view;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlatra.business.R;
import com.lanlatra.business.app.BizApplication;
import com.lanlatra.business.base.BaseFragment;
import com.lanlatra.business.order.LogoutPresenter;
import com.lanlatra.business.order.OnCompleteListener;
import com.lanlatra.business.util.PrefsManager;

/**
 * 个人中心 Fragment
 */
public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener, StatusView, com.umeng.update.UmengUpdateListener{

    /**
     * Stays null until showLoading first inflates progressStub; onEnd checks for null because it
     * can run before that.
     */
    private View progressView;
    private ViewStub progressStub;
    private TextView modifyPasswordView;
    private CheckBox timeSwitch;
    private TextView titleView;
    private TextView checkUpdateView;

    /**
     * Created in createContentView with this fragment as its view, and given the logout click.
     */
    private OnCompleteListener presenter;

    private void showToastResource(int resourceId){
        Toast.makeText(getActivity(), getResources().getString(resourceId), Toast.LENGTH_SHORT).show();
    }

    /**
     * A null response shows nothing. The transparent window background lets
     * fragment_update_version supply its own look. The layout is set after show, and its views are
     * found through the dialog's window, so those lookups must come after setContentView.
     */
    private void showUpdateDialog(com.umeng.update.UpdateResponse updateInfo){
        if(null != updateInfo){
            AlertDialog builder = new AlertDialog.Builder(getActivity()).create();
            builder.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            builder.show();
            builder.setContentView(R.layout.fragment_update_version);

            TextView contentView = (TextView) builder.getWindow().findViewById(R.id.update_content);
            String updateContent = "发现新版本：" + updateInfo.version + "\n" + updateInfo.updateLog;
            contentView.setText(updateContent);

            builder.getWindow().findViewById(R.id.update_confirm).setOnClickListener(new UpdateConfirmListener(this, builder, updateInfo));

            builder.getWindow().findViewById(R.id.update_cancel).setOnClickListener(new UpdateCancelListener(this, builder));
        }
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        presenter = new LogoutPresenter(getActivity(), this);

        View rootView = inflater.inflate(R.layout.fragment_personal_center, null);
        titleView = (TextView) rootView.findViewById(R.id.title);
        titleView.setText(R.string.tab_name_personal_center);
        modifyPasswordView = (TextView) rootView.findViewById(R.id.alter_password);
        modifyPasswordView.setOnClickListener(this);
        ((TextView) rootView.findViewById(R.id.logout)).setOnClickListener(this);
        timeSwitch = (CheckBox)rootView.findViewById(R.id.key_time_switch);
        // The listener is attached before setChecked below, so a setChecked call that changes the
        // box's state runs TimeSwitchListener, which rewrites the preference and, when checked,
        // schedules the alarm again.
        timeSwitch.setOnCheckedChangeListener(new TimeSwitchListener(this));
        checkUpdateView = (TextView)rootView.findViewById(R.id.check_update);
        checkUpdateView.setOnClickListener(this);
        // -1 is returned when no value has been stored yet.
        int timeOnOff = PrefsManager.getInstance().getInt("key_time_onoff", -1);

        // Both 100 and no stored value check the box, so the switch starts on; any other value,
        // such as the 101 TimeSwitchListener stores when unchecked, leaves it off.
        if (timeOnOff == 100 || timeOnOff == -1){
            timeSwitch.setChecked(true);
        } else {
            timeSwitch.setChecked(false);
        }

        progressStub = (ViewStub) rootView.findViewById(R.id.progress);
        return rootView;
    }

    @Override
    public void showLoading() {
        // A ViewStub can be inflated only once, so the inflated view is kept and reused.
        if (progressView == null) {
            progressView = progressStub.inflate();
        }
        progressView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onUpdateReturned(int updateResult, com.umeng.update.UpdateResponse updateInfo) {
        // The answer has come: this fragment gives up the listener, so a later check elsewhere
        // does not reach it once it is gone.
        com.umeng.update.UmengUpdateAgent.setUpdateListener(null);
        onEnd();
        switch (updateResult) {
            case 0: // has update
                showUpdateDialog(updateInfo);
                break;
            case 1: // has no update
                showToastResource(R.string.update_no_has);
                break;
            case 2: // none wifi
                showToastResource(R.string.update_no_wifi);
                break;
            case 3: // time out
                showToastResource(R.string.update_time_out);
                break;
        }
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onEnd() {
        // Does nothing when the progress view was never inflated or is already hidden.
        if (progressView != null && progressView.getVisibility() == View.VISIBLE) {
            progressView.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the stored api_token and is_mgr values and the application's manager flag, opens
     * LoginActivity, then finishes the host activity so Back does not lead to it.
     */
    @Override
    public void logout() {
        PrefsManager.getInstance().remove("api_token");
        PrefsManager.getInstance().remove("is_mgr");
        BizApplication.getInstance().setManager(false);
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {

        if (null != v) {
            switch (v.getId()) {
                case R.id.alter_password:
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), ModifyPasswdActivity.class);
                    startActivity(intent);
                    break;
                case R.id.logout:
                    presenter.onComplete();
                    break;
                case R.id.check_update:
                    // This progress view is hidden only by onEnd, which onUpdateReturned calls first.
                    showLoading();
                    // The agent's own popup is turned off so that the result is handled by
                    // onUpdateReturned, which builds its own dialog.
                    com.umeng.update.UmengUpdateAgent.setUpdateAutoPopup(false);
                    com.umeng.update.UmengUpdateAgent.setUpdateListener(this);
                    com.umeng.update.UmengUpdateAgent.update(getActivity());
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("PersonalCenter");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking pairs this onPageStart with the onPageEnd in onPause under the same name;
        // renaming one without the other breaks the pair.
        com.umeng.analytics.MobclickAgent.onPageStart("PersonalCenter");
    }
}
