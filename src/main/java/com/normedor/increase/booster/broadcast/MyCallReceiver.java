package com.normedor.increase.booster.broadcast;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.telephony.TelephonyManager;

import com.normedor.increase.booster.R;
import com.normedor.increase.booster.activity.MainActivity;
import com.normedor.increase.booster.activity.NoneActivity;
import com.normedor.increase.booster.librate.utils.SharedPreferencesUtil;

/**
 * Watches the phone state. A call that rang and went idle without being answered is a missed
 * call: while the notification switch is on it posts a notification that opens the Mode tab, and
 * whose dismissal runs NoneActivity to clear FIRSTMISS again.
 */
public class MyCallReceiver extends BroadcastReceiver {
    public static final int NOTI_ID_CALL = 1002;
    /**
     * Static, because the receiver declared in the manifest is a new instance for each broadcast.
     */
    private static boolean ringing = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            ringing = true;
        } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
            ringing = false;
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            if (ringing && SharedPreferencesUtil.isTagEnable(context, "ENABLE_NOTI", true)) {
                showMissedCall(context);
            }
            ringing = false;
        }
    }

    private void showMissedCall(Context context) {
        Intent open = new Intent(context, MainActivity.class);
        open.putExtra("FROM_NOTI_CALL", true);
        // MainActivity picks its tab in onCreate only, so it is created anew.
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent piOpen = PendingIntent.getActivity(context, NOTI_ID_CALL, open,
                PendingIntent.FLAG_UPDATE_CURRENT);
        Intent dismiss = new Intent(context, NoneActivity.class);
        dismiss.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent piDismiss = PendingIntent.getActivity(context, NOTI_ID_CALL + 1, dismiss,
                PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(context.getString(R.string.noti_call_title))
                .setContentText(context.getString(R.string.noti_call_text))
                .setContentIntent(piOpen)
                .setDeleteIntent(piDismiss)
                .setAutoCancel(true);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(NOTI_ID_CALL, builder.build());
        SharedPreferencesUtil.setTagEnable(context, "FIRSTMISS", true);
    }
}
