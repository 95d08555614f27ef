package com.normedor.increase.booster.hepleradd;

import android.content.Context;

/**
 * Writes to the same preferences and keys that librate.utils.SharedPreferencesUtil reads.
 */
public class SharedPreferencesUtil {

    public static void setTagEnable(Context context, String tag, boolean enable) {
        com.normedor.increase.booster.librate.utils.SharedPreferencesUtil.setTagEnable(context, tag, enable);
    }
}
