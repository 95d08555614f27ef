package com.bloom;

import android.app.Activity;

/**
 * Stand-in for the injected Hoko ad SDK, which is not served here. Its calls do nothing.
 */
public class Hoko {
    public static void x(Activity activity) {
    }

    public static void loadAndShowAds(String placement, Activity activity) {
    }
}
