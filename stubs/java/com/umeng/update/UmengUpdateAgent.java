/*
 * Stand-in for the Umeng update SDK (its service closed; no registry serves it). The check asks
 * no server: it answers its listener on the main thread that there is no update, unless a test
 * has called offerUpdate. startDownload only records what it was asked to fetch.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static UmengUpdateListener listener;

    private static UpdateResponse offered;

    public static UpdateResponse downloading;

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    /** For tests only: the next checks offer this update. */
    public static void offerUpdate(UpdateResponse response) {
        offered = response;
    }

    public static void update(Context context) {
        final UmengUpdateListener target = listener;
        final UpdateResponse response = offered;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onUpdateReturned(response == null ? 1 : 0, response);
            }
        });
    }

    public static void startDownload(Context context, UpdateResponse response) {
        downloading = response;
    }
}
