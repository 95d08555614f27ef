package com.normedor.increase.booster.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Kept running while the notification switch is on. It asks the system to restart it (sticky) and,
 * when destroyed, sends "YouWillNeverKillMe" so RestartServiceReceiver can start it again.
 */
public class SupportService extends Service {
    public static final String ACTION_RESTART = "YouWillNeverKillMe";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        sendBroadcast(new Intent(ACTION_RESTART));
    }
}
