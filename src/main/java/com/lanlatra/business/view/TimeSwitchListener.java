/*
 * Stores the key_time_onoff switch state: 101 when unchecked and 100 when checked, and checking
 * also schedules AlarmService to repeat with the poll action. PersonalCenterFragment reads these
 * values back to set the box.
 */
package com.lanlatra.business.view;

import android.widget.CompoundButton;

import com.lanlatra.business.service.AlarmScheduler;
import com.lanlatra.business.service.AlarmService;
import com.lanlatra.business.util.AppLog;
import com.lanlatra.business.util.PrefsManager;

class TimeSwitchListener implements CompoundButton.OnCheckedChangeListener{

    final PersonalCenterFragment fragment;

    TimeSwitchListener(PersonalCenterFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        AppLog.verbose("biz","initContentView >> mTimeButton.isChecked() : " + isChecked);
        // Unchecking only writes 101 and makes no scheduler call.
        if (!isChecked) {
            PrefsManager.getInstance().put("key_time_onoff", 101);
        } else {
            PrefsManager.getInstance().put("key_time_onoff", 100);
            AlarmScheduler.scheduleRepeatingService(fragment.getActivity(), 1, AlarmService.class, "com.lanlatra.business.ACTION_POLL_SERVER");
        }
    }
}
