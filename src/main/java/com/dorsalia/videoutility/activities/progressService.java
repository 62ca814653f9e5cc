/*
 * Stores the run's total-time string, which Service2.progresscal parses as its divisor, resets
 * Service2.substring to "00", and stops.
 */
package com.dorsalia.videoutility.activities;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class progressService extends Service {
    public static String TotalTime;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {



        Service2.substring = "00";
        // A missing extra leaves null, so progresscal's parse fails and it returns 0.0.
        TotalTime = intent.getStringExtra("totaltime");
        stopSelf();

        return START_NOT_STICKY;
    }
}
