package com.fennezo;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

/**
 * Asks for the runtime permissions BaseAppMain checks. The answer comes back to
 * BaseAppMain.onRequestPermissionsResult with request code 101, where the first entry decides.
 */
public class PermissionUtil {
    public static final int REQUEST_CODE = 101;

    public static void init(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
    }
}
