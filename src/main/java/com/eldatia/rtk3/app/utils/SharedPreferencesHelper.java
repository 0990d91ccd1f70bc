/*
 * Wraps one private preferences file opened by name. put picks the typed setter from the value's
 * runtime class, and getSharedPreference picks the typed getter from the default's class. A key
 * must therefore be read with a default of the type it was stored as, or the platform throws
 * ClassCastException.
 */
package com.eldatia.rtk3.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes one preferences file; values keep the type of the default or of what is put. */
public class SharedPreferencesHelper {
    private final SharedPreferences preferences;

    public SharedPreferencesHelper(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        // Anything else, Double included, is stored as its text: put(k, 1.5) stores "1.5" and null
        // stores "null".
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else if (value instanceof Integer) editor.putInt(key, (Integer) value);
        else if (value instanceof Long) editor.putLong(key, (Long) value);
        else if (value instanceof Float) editor.putFloat(key, (Float) value);
        else editor.putString(key, String.valueOf(value));
        editor.apply();
    }

    public Object getSharedPreference(String key, Object defaultObject) {
        if (defaultObject instanceof Boolean) return preferences.getBoolean(key, (Boolean) defaultObject);
        if (defaultObject instanceof Integer) return preferences.getInt(key, (Integer) defaultObject);
        if (defaultObject instanceof Long) return preferences.getLong(key, (Long) defaultObject);
        if (defaultObject instanceof Float) return preferences.getFloat(key, (Float) defaultObject);
        // A null default becomes the text "null", which a missing key then returns.
        return preferences.getString(key, String.valueOf(defaultObject));
    }
}
