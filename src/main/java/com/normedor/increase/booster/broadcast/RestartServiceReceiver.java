package com.normedor.increase.booster.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.normedor.increase.booster.librate.utils.SharedPreferencesUtil;
import com.normedor.increase.booster.service.SupportService;

/**
 * Starts SupportService again after it was destroyed, while the notification switch is on.
 */
public class RestartServiceReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SharedPreferencesUtil.isTagEnable(context, "ENABLE_NOTI", true)) {
            return;
        }
        context.startService(new Intent(context, SupportService.class));
    }
}
