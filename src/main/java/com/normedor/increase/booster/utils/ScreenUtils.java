/*
 * Window helpers: one hides the navigation bar and the other reads the screen density.
 */
package com.normedor.increase.booster.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;

public class ScreenUtils {

    /**
     * Hides the navigation bar; a swipe shows it for a while (immersive sticky, API 19+).
     */
    public static void FullScreencall(Activity activity) {
        // Below KitKat the call does nothing, because the sticky immersive flag does not exist
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            View decorView = activity.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    public static float getDeviceDensity(Context context) {
        // Example: density is 2.0 on an xhdpi screen, so 48 dp equals 96 px.
        return context.getResources().getDisplayMetrics().density;
    }
}
