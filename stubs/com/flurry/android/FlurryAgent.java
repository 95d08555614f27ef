package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics SDK (the served versions have no init(Context, String)).
 * It records nothing.
 */
public class FlurryAgent {
    public static void init(Context context, String apiKey) {
    }
}
