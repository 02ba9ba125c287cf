/*
 * Reports network details: a readable name for a telephony network type, and two connectivity
 * checks. hasConnectedNetwork looks at every network the ConnectivityManager knows about, while
 * isConnected looks only at the active one. Because of that, the first check can be true while the
 * second is false. Both return false when no ConnectivityManager is available.
 */
package com.lanlatra.business.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.telephony.TelephonyManager;

public class NetworkUtils {

    public static final String getNetworkTypeName(int networkType) {
        // Every branch assigns a name, so the empty initial value is never returned.
        String networkName = "";
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_CDMA: {
                networkName = "CDMA";
                break;
            }
            case TelephonyManager.NETWORK_TYPE_EDGE: {
                networkName = "EDGE";
                break;
            }
            case TelephonyManager.NETWORK_TYPE_EHRPD: {
                networkName = "CDMA - eHRPD";
                break;
            }
            case TelephonyManager.NETWORK_TYPE_EVDO_0: {
                networkName = "CDMA - EvDo rev. 0";
                break;
            }
            case TelephonyManager.NETWORK_TYPE_EVDO_A: {
                networkName = "CDMA - EvDo rev. A";
                break;
            }
            case TelephonyManager.NETWORK_TYPE_EVDO_B: {
                networkName = "CDMA - EvDo rev. B";
                break;
            }
            case TelephonyManager.NETWORK_TYPE_GPRS: {
                networkName = "GPRS";
                break;
            }
            case TelephonyManager.NETWORK_TYPE_HSPA: {
                networkName = "HSPA";
                break;
            }
            case TelephonyManager.NETWORK_TYPE_HSPAP: {
                networkName = "HSPA+";
                break;
            }
            case TelephonyManager.NETWORK_TYPE_HSDPA: {
                networkName = "HSDPA";
                break;
            }
            case TelephonyManager.NETWORK_TYPE_HSUPA: {
                networkName = "HSUPA";
                break;
            }
            case TelephonyManager.NETWORK_TYPE_IDEN: {
                networkName = "iDEN";
                break;
            }
            case TelephonyManager.NETWORK_TYPE_LTE: {
                networkName = "LTE";
                break;
            }
            case TelephonyManager.NETWORK_TYPE_UMTS: {
                networkName = "UMTS";
                break;
            }
            case TelephonyManager.NETWORK_TYPE_1xRTT: {
                networkName = "CDMA - 1xRTT";
                break;
            }
            // NETWORK_TYPE_UNKNOWN maps to a fixed Chinese label meaning unknown rather than to an
            // English name.
            case TelephonyManager.NETWORK_TYPE_UNKNOWN: {
                networkName = "未知";
                break;
            }
            default: {
                // Types without a case come back as their decimal constant, e.g. a value of 99
                // returns "99".
                networkName = String.valueOf(networkType);
                break;
            }
        }
        return networkName;

    }

    public static final boolean hasConnectedNetwork(Context context) {
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // A null array counts as no connection. The loop stops at the first network in the
            // CONNECTED state, so one connected network out of many is enough.
            NetworkInfo[] nets = cm.getAllNetworkInfo();
            if (nets != null) {
                for (int i = 0; i < nets.length; i++) {
                    if (nets[i].getState() == State.CONNECTED) {
                        connected = true;
                        break;
                    }
                }
            }
        }
        return connected;
    }

    public static final boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                // Both isConnected() and a CONNECTED state are required; a network that is
                // connecting or suspended, or no active network at all, returns false.
                if (info.isConnected()) {
                    State state = info.getState();
                    if (state == State.CONNECTED) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
