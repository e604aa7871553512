/*
 * Stores an int in a named private SharedPreferences file of the last resumed activity, written in
 * the background through apply.
 */
package com.android.sys.utils;

import android.content.Context;

import com.android.sys.component.SysFragmentActivity;

public class PreferenceUtils {
    public static void put(String name, String key, int value) {
        SysFragmentActivity.current.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putInt(key, value).apply();
    }
}
