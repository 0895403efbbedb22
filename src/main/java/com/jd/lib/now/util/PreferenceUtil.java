/*
 * Thin helpers over SharedPreferences where a null file name selects the default preferences and
 * any other name a private named file. putValue writes one typed value, clearPrefs empties a file
 * and reports whether the commit succeeded, and getValue reads a key back with a fallback.
 */
package com.jd.lib.now.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Map;

public class PreferenceUtil {

    private static SharedPreferences getDefaultPrefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static <T> void putValue(Context context, String prefsName, String key, T value) {
        SharedPreferences sp = prefsName == null ? getDefaultPrefs(context) : context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Only Boolean, String, Integer, Float and Long are written, each with a synchronous
        // commit; other types such as Double, or null, are ignored without error.
        if(value instanceof Boolean) {
            sp.edit().putBoolean(key,(Boolean) value).commit();
        }
        if(value instanceof String) {
            sp.edit().putString(key, (String) value).commit();
        }
        if(value instanceof Integer) {
            sp.edit().putInt(key, (Integer) value).commit();
        }
        if(value instanceof Float) {
            sp.edit().putFloat(key, (Float) value).commit();
        }
        if(value instanceof Long) {
            sp.edit().putLong(key, (Long) value).commit();
        }
    }

    public static boolean clearPrefs(String prefsName,Context context) {
        SharedPreferences sp = prefsName == null ? getDefaultPrefs(context) : context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return sp.edit().clear().commit();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValue(Context context, String prefsName, String key, T defaultValue) {
        SharedPreferences sp = prefsName==null?getDefaultPrefs(context):context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        Map<String,?> alls = sp.getAll();
        // Unchecked cast: an Integer read with a String default throws ClassCastException where
        // the caller uses it as a String.
        if(alls!=null && alls.get(key)!=null)
            return (T) alls.get(key);
        return defaultValue;
    }
}
