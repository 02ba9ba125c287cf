/*
 * Base for API calls: builds request URLs, checks status codes and reads the saved token, and
 * fixes the paging defaults that PageParams uses.
 */
package com.lanlatra.business.base;

import android.text.TextUtils;

import com.lanlatra.business.app.BizApplication;
import com.lanlatra.business.util.PrefsManager;

public class ApiRequest {

  /** 生产环境 **/
  protected final String prodUrl = "https://prod.example/svc/payment-facade";

  /** 开发环境 **/
  protected final String devUrl = "https://dev.example/svc/payment-facade";

  protected final int defaultPage = 0;

  protected final int pageSize = 10;

  protected String buildUrl(String method) {

    String result = null;

    String ip = PrefsManager.getInstance()
        .getString("key_ip_adress", null);

    String port = PrefsManager.getInstance().getString("key_ip_host",
        null);

    if (!TextUtils.isEmpty(ip) && !TextUtils.isEmpty(port)) {
      result = "http://" + ip + ":" + port + method;
    } else {
      StringBuilder sb = new StringBuilder();
      if (BizApplication.getInstance().isReleaseBuild()) {
        sb.append(prodUrl);
      } else {
        sb.append(devUrl);
      }

      sb.append(method);
      result = sb.toString();
    }

    return result;
  }

  public boolean isSuccess(int status) {
    // Only status 0 counts as success.
    return (status == 0);
  }

  public String getToken() {
    // Returns an empty string, not null, when no token is stored.
    return PrefsManager.getInstance().getString("api_token", "");
  }

}
