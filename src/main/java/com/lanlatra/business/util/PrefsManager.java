/*
 * Process-wide wrapper around one named SharedPreferences file of the application. Writes go
 * through put, which picks a typed editor call from the value's runtime class and commits
 * synchronously. Reads go straight to the preferences with a caller-supplied default. It also
 * implements the change-listener interface and forwards each change to its PrefsChangeListener
 * when one is set.
 */
package com.lanlatra.business.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanlatra.business.app.BizApplication;

import java.util.Set;

public class PrefsManager implements SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Created lazily in getInstance under lock, so concurrent first calls share a single instance.
     */
    private static PrefsManager instance;

    private static Object lock = new Object();

    private PrefsChangeListener listener;

    private PrefsManager() {
    }

    public static PrefsManager getInstance() {
        synchronized (lock) {
            if (instance == null) {
                instance = new PrefsManager();
            }
            return instance;
        }
    }

    /**
     * Each put helper opens its own editor and commits, which writes on the calling thread before
     * returning.
     */
    private void putLong(String key, long value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putLong(key, value);
        editor.commit();
    }

    private SharedPreferences getPrefs() {
        // Fetched on every call; MODE_MULTI_PROCESS asks the framework to reload the file if
        // another process changed it.
        return BizApplication.getInstance().getSharedPreferences("17House_Biz", Context.MODE_MULTI_PROCESS);
    }

    private void putStringSet(String key, Set<String> value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putStringSet(key, value);
        editor.commit();
    }

    private void putString(String key, String value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, value);
        editor.commit();
    }

    private void putFloat(String key, Float value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putFloat(key, value);
        editor.commit();
    }

    private void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    private void putInt(String key, int value) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putInt(key, value);
        editor.commit();
    }

    private void putEmptyString(String key) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.putString(key, "");
        editor.commit();
    }

    /**
     * Types are tested in order, so put("n", 3) autoboxes to Integer and goes to putInt. A Set is
     * passed on unchecked as a Set<String>.
     */
    public void put(String key, Object value) {
        if (value instanceof String) {
            putString(key, (String) value);
        } else if (value instanceof Integer) {
            putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Set<?>) {
            Set<String> v = (Set<String>) value;
            putStringSet(key, v);
        } else if (value instanceof Long) {
            putLong(key, ((Long) value).longValue());
        } else if (value instanceof Float) {
            putFloat(key, (Float) value);
        } else if (value == null) {
            // A null value is stored as an empty string, so getString then returns "" rather than
            // the caller's default.
            putEmptyString(key);
        } else {
            // Any other type, such as a Double, is rejected with IllegalArgumentException.
            throw new IllegalArgumentException(" not support value class.");
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return getPrefs().getString(key, defaultValue);
    }

    /**
     * Reading a key stored as another type throws ClassCastException, e.g. getInt after put(key,
     * null).
     */
    public int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    /**
     * After removal every getter returns its default for the key.
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = getPrefs().edit();
        editor.remove(key);
        editor.commit();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes are dropped when no listener is set.
        if (listener != null) {
            listener.onPreferenceChanged(sharedPreferences, key);
        }
    }
}
