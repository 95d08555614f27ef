package a.a;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Stand-in for the ad SDK's remote configuration, which is not served here. The more-apps list is
 * the JSON held in the default preferences under "more_app_json", so a run can give it input.
 */
public class AdConfig {
    public static String getMoreApp(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("more_app_json", "[]");
    }
}
