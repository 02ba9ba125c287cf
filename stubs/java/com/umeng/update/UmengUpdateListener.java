/*
 * Stand-in for the Umeng update SDK's listener: status 0 offers an update, 1 none, 2 no Wi-Fi,
 * 3 timed out.
 */
package com.umeng.update;

public interface UmengUpdateListener {

    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
