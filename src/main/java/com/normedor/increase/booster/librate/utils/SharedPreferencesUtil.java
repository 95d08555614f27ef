/*
 * Stores booleans and ints by tag in one private preferences file, looked up by name on every
 * call, so any Context of the app reaches the same data. Reads fall back to the caller's default
 * when a tag was never stored.
 */
package com.normedor.increase.booster.librate.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Flags and numbers by tag, in one preferences file shared with hepleradd.SharedPreferencesUtil.
 */
public class SharedPreferencesUtil {
    public static final String PREF_NAME = "volume_booster_tags";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static void setTagEnable(Context context, String tag, boolean enable) {
        // apply updates memory at once and writes to disk in the background, so a read right after
        // it already sees the new value.
        prefs(context).edit().putBoolean(tag, enable).apply();
    }

    public static boolean isTagEnable(Context context, String tag, boolean defValue) {
        return prefs(context).getBoolean(tag, defValue);
    }

    public static void setTagValueInt(Context context, String tag, int value) {
        prefs(context).edit().putInt(tag, value).apply();
    }

    public static int getTagValueInt(Context context, String tag, int defValue) {
        return prefs(context).getInt(tag, defValue);
    }
}
