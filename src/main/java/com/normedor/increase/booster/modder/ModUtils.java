/*
 * Resolves resource ids from names at runtime with getIdentifier, in the app's own package. Each
 * lookup returns 0 when no resource of that name and type exists. getFrame builds on this to
 * assemble numbered drawables into one animation.
 */
package com.normedor.increase.booster.modder;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.content.ContextCompat;

/**
 * Looks resources up by name, and builds the looping frame animation of the ads button.
 */
public class ModUtils {

    public static int getIdDrawable(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    public static int getIdLayout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }

    public static int findViewId(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getIdFromAnim(Context context, String name) {
        return context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }

    /**
     * Frames ads_frame_1 .. ads_frame_count, 150 ms each, looping.
     */
    public static AnimationDrawable getFrame(Context context, int count) {
        AnimationDrawable animation = new AnimationDrawable();
        // Example: count 3 gives one cycle of 3 × 150 = 450 ms. A count of 0 adds no frames.
        for (int i = 1; i <= count; i++) {
            animation.addFrame(ContextCompat.getDrawable(context, getIdDrawable(context, "ads_frame_" + i)), 150);
        }
        // The drawable does not run by itself. The caller still has to start it after setting it
        // on a view.
        animation.setOneShot(false);
        return animation;
    }
}
