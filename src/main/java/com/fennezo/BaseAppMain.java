/*
 * Acts as a gate in front of MainActivity. On Android 6.0 (M) and later it checks a fixed set of
 * permissions and forwards to MainActivity only when all are granted; otherwise it calls
 * PermissionUtil.init. Below M it forwards at once. The answer to the request comes back through
 * onRequestPermissionsResult, which either forwards or calls PermissionUtil.init again, so the
 * activity stays on its empty layout until a grant arrives. Each forward is followed by finish().
 * A separate overlay check can open the system overlay settings screen under REQUEST_CODE.
 */
package com.fennezo;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.LinearLayout;

import com.normedor.increase.booster.activity.MainActivity;

public class BaseAppMain extends Activity {
    /**
     * Request code for the overlay settings screen started in checkDrawOverlayPermission;
     * onActivityResult matches on it.
     */
    public static final int REQUEST_CODE = 10101;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty layout gives the activity a window while it waits for the permission answer.
        LinearLayout ll = new LinearLayout(this);
        setContentView(ll);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request step is skipped only when every permission read in
            // checkIfAlreadyhavePermission is granted.
            if (!checkIfAlreadyhavePermission()) {
                Log.e("bbbb", "1");
                PermissionUtil.init(this);
            } else {
                Log.e("bbbb", "2");
                startActivity(new Intent(this, MainActivity.class));
                // finish() removes this gate, so Back from MainActivity does not return here.
                finish();
            }
        } else {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    /**
     * Returns true below M or when overlay drawing is already allowed. Otherwise it opens the
     * system overlay screen for this package and returns false, and the outcome arrives in
     * onActivityResult.
     */
    public boolean checkDrawOverlayPermission() {
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (!Settings.canDrawOverlays(this)) {

            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));

            startActivityForResult(intent, REQUEST_CODE);

            return false;
        }
        return true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE) {
            Settings.canDrawOverlays(this);
        }
    }

    /**
     * All seven permissions are read first. The method then returns false at the first one not
     * granted, in the order WRITE_SETTINGS, READ_PHONE_STATE, shortcut install, read storage,
     * write storage and overlay, and RECORD_AUDIO decides the final result.
     */
    private boolean checkIfAlreadyhavePermission() {
        int result1 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
        int result7 = ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO);
        int result2 = ContextCompat.checkSelfPermission(this, "com.android.launcher.permission.INSTALL_SHORTCUT");
        int result3 = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result4 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int result5 = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_SETTINGS);
        int result6 = ContextCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW);
        if (result5 != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else if (result1 != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else if (result2 != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else if (result3 != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else if (result4 != PackageManager.PERMISSION_GRANTED) {
            return false;
        } else if (result6 != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return result7 == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Only the first entry of grantResults decides. A denial, or a cancelled request with
            // no results, starts the request again through PermissionUtil.init.
            case PermissionUtil.REQUEST_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(this, MainActivity.class));
                    finish();
                } else {
                    PermissionUtil.init(this);
                }
                break;
            default:
                // Request codes other than PermissionUtil's go to the framework's handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
