package com.lanlatra.business.base;

import android.content.Context;
import android.content.Intent;

import com.lanlatra.business.util.NetworkUtils;
import com.lanlatra.business.util.PrefsManager;
import com.lanlatra.business.view.LoginActivity;

public class SessionHandler {

  /**
   * Network connection check
   * 
   * @param context
   * @return true or false
   */
  public boolean checkConnection(Context context) {
    return NetworkUtils.hasConnectedNetwork(context);
  }

  /**
   * Handle error code
   * 
   * @param lastErrorCode
   */
  public boolean handleErrorCode(Context context, int lastErrorCode) {

    if (3 == lastErrorCode) {

      // clear token
      PrefsManager.getInstance().remove("api_token");

      // go to login page
      Intent intent = new Intent();
      intent.setClass(context, LoginActivity.class);
      context.startActivity(intent);

      return true;

    }

    return false;

  }

}
