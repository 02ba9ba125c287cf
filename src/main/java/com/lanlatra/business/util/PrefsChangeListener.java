/*
 * Callback that receives the SharedPreferences instance and the key of a changed preference.
 */
package com.lanlatra.business.util;

import android.content.SharedPreferences;

public interface PrefsChangeListener {
    void onPreferenceChanged(SharedPreferences sp, String key);
}
