/*
 * Stand-in for the Umeng push SDK's PushAgent, which no registry serves: it keeps the enabled
 * flag and a registration id made on this machine, and talks to no push service.
 */
package com.umeng.message;

import android.content.Context;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    private boolean enabled;

    static String registrationId = "";

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void enable() {
        enabled = true;
        if (registrationId.isEmpty()) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
    }

    public boolean isEnabled() {
        return enabled;
    }
}
