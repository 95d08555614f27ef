/*
 * Shows the app's rate dialog in two variants that share the same title, message and store link
 * through Common.goToMarket. Only the first variant reads and writes RATED_APP in the tag
 * preferences. Once that flag is set, later calls skip the dialog entirely.
 */
package com.normedor.increase.booster.librate.rateappv1;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.normedor.increase.booster.R;
import com.normedor.increase.booster.librate.Common;
import com.normedor.increase.booster.librate.utils.SharedPreferencesUtil;

/**
 * The rate prompt. đánhgiácólưu (Back on the main screen) remembers a rating and then just
 * leaves; its other choice leaves too. đánhgiákhônglưu (Settings) saves nothing and its other
 * choice only closes the prompt.
 */
public class RateApp {
    /**
     * Key in the tag preferences. When it is absent, the app counts as not yet rated.
     */
    public static final String TAG_RATED = "RATED_APP";

    public static void đánhgiácólưu(final Activity activity) {
        // If the app is already rated, no dialog is shown and the activity closes at once.
        if (SharedPreferencesUtil.isTagEnable(activity, TAG_RATED, false)) {
            activity.finish();
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The flag is saved before the store opens, so the next call skips the
                        // dialog whatever the user then does in the store.
                        SharedPreferencesUtil.setTagEnable(activity, TAG_RATED, true);
                        // The activity is not finished on this path. It stays open after the
                        // store, and only a later call closes it directly.
                        Common.goToMarket(activity, activity.getPackageName());
                    }
                })
                .setNegativeButton(R.string.rate_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }

    /**
     * Never reads RATED_APP, so this dialog appears on every call. Its later button has a null
     * listener, which just dismisses the dialog.
     */
    public static void đánhgiákhônglưu(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Common.goToMarket(activity, activity.getPackageName());
                    }
                })
                .setNegativeButton(R.string.rate_later, null)
                .show();
    }
}
