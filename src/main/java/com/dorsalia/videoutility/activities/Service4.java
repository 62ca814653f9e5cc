/*
 * Receives the result of a run. It stores the output path from "PathofOutputVideo" in a static
 * field and the success value from "SuccessCounterValue" in AppSettings, then stops itself.
 * Service2's watcher thread polls that flag, and when the flag reads 1 it copies rotVideoPath and
 * scans that file into the media store.
 */
package com.dorsalia.videoutility.activities;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import static com.dorsalia.videoutility.staticthings.staticVariables.logAreOpen;

public class Service4 extends Service {
    AppSettings settings;
    public static String rotVideoPath;
    public static String videoPath;



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {


    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        settings=AppSettings.getSettings(this);

         // The path is kept static so Service2 can still read it after this service stops, and it
         // is set before the flag.
         rotVideoPath = intent.getStringExtra("PathofOutputVideo");
        // A missing extra gives 0, which Service2 reads as neither success (1) nor failure (2), so
        // it keeps polling.
        int flagVideoSuccess=intent.getIntExtra("SuccessCounterValue",0);
        if(logAreOpen){
            Log.e("Service 4","value of rotVideoPath"+rotVideoPath+"success counter"+flagVideoSuccess);
        }
        settings.SetSuccessFlagVideo(flagVideoSuccess);

        stopSelf();

        return START_NOT_STICKY;
    }
}
