/*
 * Turns each volume-change broadcast into a notification unless the ENABLE_NOTI flag is false.
 * Every post uses id NOTI_ID_VOLUME, so a new change replaces the existing notification instead of
 * stacking another one.
 */
package com.normedor.increase.booster.broadcast;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.normedor.increase.booster.R;
import com.normedor.increase.booster.activity.MainActivity;
import com.normedor.increase.booster.librate.utils.SharedPreferencesUtil;

/**
 * On a volume change, while the notification switch is on, posts a notification that opens the
 * Booster tab.
 */
public class VolumeBroadcast extends BroadcastReceiver {
    /**
     * Also used as the PendingIntent request code. It differs from the call receiver's codes 1002
     * and 1003, so the two notifications' intents do not overwrite each other.
     */
    public static final int NOTI_ID_VOLUME = 1001;

    @Override
    public void onReceive(Context context, Intent intent) {
        // When the flag was never stored, the default true applies, so notifications are posted.
        if (!SharedPreferencesUtil.isTagEnable(context, "ENABLE_NOTI", true)) {
            return;
        }
        Intent open = new Intent(context, MainActivity.class);
        open.putExtra("FROM_NOTI_CHANGE_VOLUME", true);
        // MainActivity picks its tab in onCreate only, so it is created anew.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // FLAG_UPDATE_CURRENT keeps a single PendingIntent for this request code and refreshes its
        // extras with the newest intent.
        PendingIntent piOpen = PendingIntent.getActivity(context, NOTI_ID_VOLUME, open,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // setAutoCancel removes the notification as soon as it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.noti_volume_title))
                .setContentText(context.getString(R.string.noti_volume_text))
                .setContentIntent(piOpen)
                .setAutoCancel(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(NOTI_ID_VOLUME, builder.build());
    }
}
