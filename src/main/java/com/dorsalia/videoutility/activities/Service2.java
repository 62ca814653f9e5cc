package com.dorsalia.videoutility.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.Process;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dorsalia.videoutility.MainActivityVideo;
import com.dorsalia.videoutility.R;
import com.dorsalia.videoutility.staticthings.StaticMethods;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.List;
import java.util.Scanner;

import static com.dorsalia.videoutility.staticthings.staticVariables.logAreOpen;

/**
 * Starts Service3 with the settings taken from the launching screen, then polls the progress file
 * and the shared success flag until Service4 reports a result. Flag values used here are 1 for
 * success, 2 for failure and 3 for idle.
 */
public class Service2 extends Service {
    Context context;
    public static String ofile; // output video path
    int id = 0; // i am storing the process id of running process here.
    int counter = 0;
    volatile boolean destroyed; // set by onDestroy: the screen stopped this service
    String rotVideoPath = "null"; // updated from Service4 once the operation succeeds
    AppSettings settings;
    /**
     * Holds the last out_time_ms value read from the progress file. progresscal parses it, so it
     * must hold a number string while progress is shown. It is set to "00" at each start and to
     * null on reset.
     */
    static String substring = "00";
    /**
     * Cleared when the last line of the progress file reads "progress=end".
     */
    public static volatile boolean flag_complete = true;

    long TotalTime; //to keep a record of total time value (trim end minus trim start)
    int type; //to keep a record of type of change value (input value) (could be compression, framerate, etc.)
    int SelectOperation; //operation selected
    String iBit;
    String valueBit;
    String scale; //value to scale the overall resolution
    long bitofInputVideolong; //value of original bit rate whose default value is long
    String bitofInputVideoString;  //stores value of original bit rate whose default value is string
    String videoPath;
    int mintime; //value of trim start time
    int maxtime; //valur of trim end time
    long bitrateCustomCompress;
    String videoWidth;
    String videoExtension;
    int width;
    boolean videoIsPotrait = false;
    String selectedResolutionWidthInConvert;
    public static final String NOTIFICATION_CHANNEL_ID = "111";

    NotificationCompat.Builder myNotification;
    NotificationManager mNotificationManager;

    /**
     * Convert settings
     * **/
    String Format = ".mp4", FPS = "Auto Select", Res = "Auto Select",
            Bitrate = "Auto Select", Abitrate = "Auto Select", Rate = "Auto Select", Channel = "Auto Select";



    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
        // Runs before killprocess, so the PendingIntent request code still uses id = 0.
        methodForNotification();//FOR NOTIFICATION
        // Kills leftover service processes and then blocks for one second on the main thread.
        killprocess();


    }

    @Override
    public int onStartCommand(Intent intent, int flag, int startId) {
        if (logAreOpen) {
            Log.e("Service2", "onstartcommand");
        }
        settings = AppSettings.getSettings(Service2.this);

        // resetAllStaticVariables leaves this null at the end of a run.
        substring = "00"; //substring MUST be initialized

        // Clears any result left from an earlier run. The polling loop stops as soon as it reads
        // 1, so a stale 1 would end it at once.
        settings.SetSuccessFlagVideo(3);


        // Must run before outputvideopath, which picks the folder from type and, for type 10, the
        // extension from Format.
        getIntentExtras(intent);
        outputvideopath();
        // The input's metadata. A file that is not a video, or is gone, cannot be read: the run
        // then goes on without it, and Service3 reports the failure that ffmpeg gives.
        try {
            //BitRate of input video
            bitofInputVideoString = StaticMethods.bitRate(videoPath);
            //to get extension of inputfile //euqlly important to know the extension
            videoExtension = getFileExt(videoPath);
            //getting width of original video
            videoWidth = videoWidth();
            if (logAreOpen) {
                Log.e("Service2", "extension of video is" + videoExtension);
            }

            if (MainActivityVideo.SelectOperation == 4) {
                videoIsPotrait = potraitVideo();
                //widthInConvert
                selectedResolutionWidthInConvert = GetWidthFromResolution(Res);
                Res = resolutionConvert(Res);
                if(logAreOpen){
                    Log.e("Service2", "selectedResolutionWidthInConvert "+selectedResolutionWidthInConvert);
                }
            }

            if (MainActivityVideo.SelectOperation == 3) {

                // The original bitrate is parsed before widthSet because its custom-bitrate thresholds
                // read it. bitSet scales it only afterwards, so those thresholds see the unscaled
                // value. parseLong throws if the string is null or not a plain integer.
                bitofInputVideolong = Long.parseLong(bitofInputVideoString); //converting bitofInputVideoString into long

                //to get width to decide the appropriate resolution
                //
                width = Integer.parseInt(videoWidth); //videoWidth is in string we want int type
                width = widthSet(width); //setting width according to different cases of compression
                videoWidth = String.valueOf(width); //again converting width into string
                if (logAreOpen) {
                    Log.e("Service2", "videoWidth "+videoWidth);
                }

                // For example, a width of 960 gives "scale=960:-1".
                scale = resolution(videoWidth);
                bitofInputVideolong = bitSet(bitofInputVideolong);
                bitofInputVideoString = Long.toString(bitofInputVideolong); //again converting into string after setting the bit for appropriate compression
            }

            if(MainActivityVideo.SelectOperation == 2) {
                    //check if potrait/portrait (to get the correct flip axis)
                    videoIsPotrait = potraitVideoButOriginallyLandscape();
            }
        } catch (Exception e) {
            if (logAreOpen) {
                Log.e("Service2", "input not readable " + e);
            }
        }

        try {
            // Half-second pause before Service3 is started. An interrupt only shortens it.
            Thread.sleep(500);
        } catch (Exception e) {
        }

        // Every value Service3 needs must be set before this call, because it also starts
        // Service3.
        IntentToProcess(); //methods to transfer the necessary values in Service3 through intent

        // For example, min 5000 and max 15000 give 10000, in whatever units the caller sent.
        TotalTime = maxtime - mintime; //total_time for converting into progress bar
        // Returns at once, because polling runs on a background thread.
        startProcess(); //watches the progress until Service3 reports the result

        return START_NOT_STICKY;

    }

    /**
     * responsible for getting the percentage values
     * From SystemService i got the id of Running procees of service 3
     * Since progress of operation is shown in that process only
     * So if that operation is complete then id can kill it
     */
    public void startProcess() {
        if (logAreOpen) {
            Log.e("Service2", "You are in 'startProcess' method of service 2");
        }

        // Polls once a second. Each pass reads the progress file and checks the success flag. From
        // the second pass on, it also refreshes id with the pid of the last running service whose
        // process name contains "ser". The loop exits when the flag reads 1, or once the service is
        // destroyed: the screen stops it after it has shown a failure (flag 2) or on cancel.
        new Thread() {
            public void run() {
                do {
                    try {

                        // A missing file or a file without an out_time_ms line is ignored, and the
                        // next pass retries.
                        readFile(getVideoTextFilePath()); //reading progress
                    } catch (Exception h) {
                    }

                    int flag = settings.getSuccessFlagVideo();
                    if (flag == 1 || destroyed) {
                        try {

                            break;
                        } catch (Exception o) {
                        }

                    }

                    try {
                        counter++;
                        if (counter > 1) {
                            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);

                            List<ActivityManager.RunningServiceInfo> procInfos = am.getRunningServices(1000);
                            // inside for loop we'll check the id
                            for (int i = 0; i < procInfos.size(); i++) {
                                if (procInfos.get(i).process.contains("ser")) {
                                    id = procInfos.get(i).pid; //the id of Service 3 that
                                    //is running is stored in id
                                }
                            }

                        }

                        Thread.sleep(1000);

                    } catch (Exception e) {
                    }

                } while
                        (true);


                // On failure, this zeroes the active screen's progress, stops Service3, kills the
                // recorded pid and sets the flag back to 3.
                if (settings.getSuccessFlagVideo() == 2) { // failure flagVideo

                    if (MainActivityVideo.SelectOperation == 1) {
                        ActivityRotate.mProgressStatus = 0;
                    }

                    if (MainActivityVideo.SelectOperation == 2) {
                        ActivityFlip.mProgressStatus = 0;
                    }

                    if (MainActivityVideo.SelectOperation == 3) {
                        ActivityCompress.mProgressStatus = 0;
                    }

                    if (MainActivityVideo.SelectOperation == 4) {
                        ActivityConvert.mProgressStatus = 0;
                    }


                    counter = 0; //reset
                    int success = 3; //as operation already performed once so to avoid successFlagVideo
                    if (logAreOpen) {
                        Log.e("Service2", "operation is not done completely");
                    }
                    Intent ine = new Intent(Service2.this, Service3.class);
                    stopService(ine);

                    Process.killProcess(id);
                    settings.SetSuccessFlagVideo(success);

                    resetAllStaticVariables();
                    stopSelf();


                } else if (settings.getSuccessFlagVideo() == 1) { //success = 1 when operation is done properly

                    // On success, all four screens are zeroed, not just the active one.
                    ActivityRotate.mProgressStatus = 0;
                    ActivityFlip.mProgressStatus = 0;
                    ActivityCompress.mProgressStatus = 0;
                    ActivityConvert.mProgressStatus = 0;

                    counter = 0; //reset
                    Process.killProcess(id);
                    if (logAreOpen) {
                        Log.e("Service2", "Process is killed");
                    }

                    settings.SetSuccessFlagVideo(3);

                    // Service4 assigns rotVideoPath before it sets the flag to 1.
                    rotVideoPath = Service4.rotVideoPath;
                    // Registers the new file with the media scanner so galleries can list it.
                    scanMediaCard(rotVideoPath);
                    //all static variables are set to zero (null)
                    resetAllStaticVariables();
                    stopSelf();

                }
            }
        }.start();
    }


    /**
     * to get original video's width
     */
    public String videoWidth() throws IOException {
        //created object of MediaMetadataRetriever
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

        //set the input data source into retriever
        mediaMetadataRetriever.setDataSource(videoPath);
        // Returned as a string, for example "1920". It is null when the retriever has no width.
        String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        mediaMetadataRetriever.release();
        if(logAreOpen){
            Log.e("Service2", "value of width"+width);
        }
        return width;
    }

    /**
     * To check if video is potrait/portrait
     */
    boolean potraitVideo() throws IOException {
        //created object of MediaMetadataRetriever
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

        //set the input data source into retriever
        mediaMetadataRetriever.setDataSource(videoPath);

        String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String rotation ;

        // On API 17 and above, only the rotation tag decides. A value of 90 or 270 counts as
        // portrait, so a 1920x1080 file with rotation 0 does not. Older APIs compare the stored
        // width and height instead.
        if (Build.VERSION.SDK_INT >= 17) {
            rotation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            mediaMetadataRetriever.release();
            return rotation != null && (rotation.equals("90") || rotation.equals("270"));
        } else {
            mediaMetadataRetriever.release();
            // parseInt throws if either dimension is missing.
            return Integer.parseInt(width) < Integer.parseInt(height);
        }
    }

    /**
     * To check if video is potrait/portrait i.e., whether video is horizontal/vertical
     */
    boolean potraitVideoButOriginallyLandscape() throws IOException {
        //created object of MediaMetadataRetriever
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();

        //set the input data source into retriever
        mediaMetadataRetriever.setDataSource(videoPath);

        String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);


        // Width and height are never compared here, so below API 17 the result is always false.
        if (Build.VERSION.SDK_INT >= 17) {
            String rotation = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            mediaMetadataRetriever.release();
            return rotation != null && (rotation.equals("90") || rotation.equals("270"));
        } else {
            mediaMetadataRetriever.release();
            return false;
        }
    }

    /**
     * get all information from the intent
     *
     * @param intent
     */
    void getIntentExtras(Intent intent) {
        // Missing int and long extras default to 0, and missing string extras are null.
        type = intent.getIntExtra("button", 0); // type value depends on what type of change opted by user
        mintime = intent.getIntExtra("min", 0);
        maxtime = intent.getIntExtra("max", 0);
        videoPath = intent.getStringExtra("imagePath");
        bitrateCustomCompress = intent.getLongExtra("bitrateCustomCompress", 0);

        //convert settings
        Format = intent.getStringExtra("Format..");
        FPS = intent.getStringExtra("FPS..");
        Res = intent.getStringExtra("Res..");
        Bitrate = intent.getStringExtra("Bitrate..");
        Abitrate = intent.getStringExtra("Abitrate..");
        Rate = intent.getStringExtra("Rate..");
        Channel = intent.getStringExtra("Channel..");
    }

    /*
           Below written methods will help to transfer the extras to Service3
           intent is used for this purpose
         */
    void IntentToProcess() {
        Intent min_intent = new Intent(Service2.this, Service3.class);

        // putIntentExtras in mim_intent which is for Service3
        //to transfer all the input values to Service3
        min_intent.putExtra("button", type);
        min_intent.putExtra("min", mintime);
        min_intent.putExtra("max", maxtime);
        min_intent.putExtra("outputvideopath", ofile);
        min_intent.putExtra("imagePath", videoPath);
        min_intent.putExtra("bitRate", bitofInputVideoString);
        min_intent.putExtra("scale", scale);
        min_intent.putExtra("bitrateCustomCompress", bitrateCustomCompress);
        min_intent.putExtra("Extension", videoExtension);
        min_intent.putExtra("Width", videoWidth);
        min_intent.putExtra("WidthInConvert", selectedResolutionWidthInConvert);
        min_intent.putExtra("videoIsPotrait", videoIsPotrait);

        /**iNTENT FOR CONVERT FUNCTION**/
        min_intent.putExtra("Format..", Format);
        min_intent.putExtra("FPS..", FPS);
        min_intent.putExtra("Res..", Res);
        min_intent.putExtra("Bitrate..", Bitrate);
        min_intent.putExtra("Abitrate..", Abitrate);
        min_intent.putExtra("Rate..", Rate);
        min_intent.putExtra("Channel..", Channel);
        // SelectOperation was copied from MainActivityVideo in onCreate, not re-read on each
        // start.
        min_intent.putExtra("SelectOperation..", SelectOperation);


        // work by service 3 will starts from here. So, i have to start
        // Service 3 from here

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(min_intent);
        } else {
            startService(min_intent);
        }


    }


    /**
     * Set the output Path of video. It means when i process
     * the video then the converted video should be saved somewhere
     * So, to save this converted video i have to tell the
     * path of output video
     */
    void outputvideopath() {
        // Types 1, 2, 3 and 11 write to the rotate folder. Types 4, 5 and 12 write to flip, 6 to 9
        // to compress, and 10 to convert. Any other type leaves ofile unchanged. The millisecond
        // timestamp keeps file names distinct between runs.
        if (type == 1 || type == 2 || type == 3 || type == 11) {
            //path
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Video Tools/Rotated Videos");
            file.mkdirs();
            String s1 = file.getAbsolutePath();
            String s2 = "/rotatedVideo";
            String s3 = String.valueOf(System.currentTimeMillis());
            String s4 = ".mp4";

            String s = s1 + s2;
            ofile = s + s3 + s4;

        } else if (type == 4 || type == 5 || type == 12) {
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Video Tools/Flipped Videos");
            file.mkdirs();
            String s1 = file.getAbsolutePath();
            String s2 = "/FlipedVideo";
            String s3 = String.valueOf(System.currentTimeMillis());
            String s4 = ".mp4";
            String s = s1 + s2;
            ofile = s + s3 + s4;

        } else if (type == 6 || type == 7 || type == 8 || type == 9) {
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Video Tools/Compressed videos");
            file.mkdirs();
            String s1 = file.getAbsolutePath();
            String s2 = "/CompressedVideo";
            String s3 = String.valueOf(System.currentTimeMillis());
            String s4 = ".mp4";
            String s = s1 + s2;
            ofile = s + s3 + s4;

        }else if (type == 10) {
            File file = new File(Environment.getExternalStorageDirectory().getPath() + "/Video Tools/Converted videos");
            file.mkdirs();
            String s1 = file.getAbsolutePath();
            String s2 = "/ConvertedVideo";
            String s3 = String.valueOf(System.currentTimeMillis());
            String s = s1 + s2;

            // Format carries its own dot, as in the ".mp4" default.
            ofile = s + s3 + Format;

        }
    }


    /**
     * Kills every running service process whose name contains "ser" and keeps the last pid in id.
     * It then blocks for one second, and all errors are swallowed.
     */
    void killprocess() {
        try {
            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // At most 1000 entries are returned.
            List<ActivityManager.RunningServiceInfo> procInfos = am.getRunningServices(1000);
            for (int i = 0; i < procInfos.size(); i++) {
                if (procInfos.get(i).process.contains("ser")) {
                    id = procInfos.get(i).pid; //id is int type

                    Process.killProcess(id);
                }

            }


            Thread.sleep(1000);
        } catch (Exception m) {
        }

    }


    /*
        bitSet method sets the bit according to the opted compression method
     */
    public long bitSet(long Bit) {
        double bitFinal;
        if (logAreOpen) {
            Log.e("bitSet", "value of bit in bitSet is " + Bit);
        }

        // Types 6, 7 and 8 keep 75%, 50% and 25% of the input bitrate. For example, 2,000,000 with
        // type 7 gives 1,000,000. Other types keep it unchanged, and the custom bitrate is passed
        // to Service3 as a separate extra.
        if (type == 6) {
            bitFinal = (Bit * 0.75f);
        } else if (type == 7) {
            bitFinal = (Bit * 0.5f);
        } else if (type == 8) {
            bitFinal = (Bit * 0.25f);
        } else {
            bitFinal = Bit;
        }
        if (logAreOpen) {
            Log.e("bitSet", "value of bitFinal" + bitFinal);
        }
        // The cast drops any fraction.
        return (long) bitFinal;
    }

    /**
     * widthSet method sets the width according to the opted compression method
     */
    public int widthSet(int width) {
        double finalWidth;
        // For type 9, the shrink depends on the custom bitrate as a share of the input. With an
        // input of 1,000,000, a custom 400,000 gives 0.75 of the width, 200,000 gives 0.5 and
        // 100,000 gives 0.25. Exact boundaries go to the earlier branch, so 250,000 gives 0.75. A
        // width of 1280 with type 6 gives 960.
        if (type == 6 || (type == 9 && bitrateCustomCompress <= bitofInputVideolong * 0.5f && bitrateCustomCompress >= (bitofInputVideolong * 0.25f))) {
            finalWidth = (width * 0.75f);
        } else if (type == 7 || (type == 9 && bitrateCustomCompress <= bitofInputVideolong * 0.25f && bitrateCustomCompress >= (bitofInputVideolong * 0.125f))) {
            finalWidth = (width * 0.5f);
        } else if (type == 8 || (type == 9 && bitrateCustomCompress <= bitofInputVideolong * 0.125f)) {
            finalWidth = (width * 0.25f);
        } else {
            // When nothing matches, the result is 0 and resolution() builds "scale=0:-1". This
            // happens with a custom bitrate above half the input or any type outside 6 to 9.
            finalWidth = 0;
        }
        return (int) finalWidth;
    }


    /*
        resolution() scales the output video according to the compression mode
        and width of original video
     */
    public String resolution(String width) {
        String res;
        // A height of -1 tells ffmpeg to keep the aspect ratio for the given width.
        res = "scale=" + width + ":-1";
        return res;
    }

    /*
          resolutionConvert() scales the output video according to the Convert mode
     */
    public String resolutionConvert(String res) {
        // Expects "width:height", so "1280:720" gives "scale=1280:720".
        return "scale=" + res;
    }

    /*
          To get only the width from resolution selected by user
     */
    String GetWidthFromResolution(String res) {
        String abc = null;
        // Returns null when res has no ':', as with "Auto Select". res must not be null.
        if(res.contains(":")){
            int pTo = res.lastIndexOf(":");
            abc = res.substring(0, pTo);
        }
        return abc;
    }

    public void methodForNotification() {
        // Values 1 to 4 choose the rotate, flip, compress or convert screen opened from the
        // notification. Nothing is posted for any other value.
        SelectOperation = MainActivityVideo.SelectOperation;
        if (SelectOperation == 1) {

            mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            //for API 26+ only
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The channel id must match the one given to the builder below. On API 26 and
                // above, a notification without a created channel is not shown.
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);

                mNotificationManager.createNotificationChannel(notificationChannel);
            }


            Intent intent = new Intent(this, ActivityRotate.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, id,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);


            myNotification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            myNotification.setContentTitle("Video Utility")
                    .setContentText("Video generation in Progress...")
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setOngoing(true).setAutoCancel(false)
                    .setSmallIcon(R.drawable.app_icon);
            // Every operation uses notification id 300, so each post replaces the previous one.
            mNotificationManager.notify(300, myNotification.build());
        }

        if (SelectOperation == 2) {
            mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            //for API 26+ only
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);

                mNotificationManager.createNotificationChannel(notificationChannel);
            }


            Intent intent = new Intent(this, ActivityFlip.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, id,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);


            myNotification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            myNotification.setContentTitle("Video Utility")
                    .setContentText("Video generation in Progress...")
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setOngoing(true).setAutoCancel(false)
                    .setSmallIcon(R.drawable.app_icon);
            mNotificationManager.notify(300, myNotification.build());
        }

        if (SelectOperation == 3) {
            mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            //for API 26+ only
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);

                mNotificationManager.createNotificationChannel(notificationChannel);
            }


            Intent intent = new Intent(this, ActivityCompress.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, id,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);


            myNotification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            myNotification.setContentTitle("Video Utility")
                    .setContentText("Video generation in Progress...")
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setOngoing(true).setAutoCancel(false)
                    .setSmallIcon(R.drawable.app_icon);
            mNotificationManager.notify(300, myNotification.build());
        }


        if (SelectOperation == 4) {

            mNotificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            //for API 26+ only
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "NOTIFICATION_CHANNEL_NAME", NotificationManager.IMPORTANCE_HIGH);
                notificationChannel.enableLights(true);
                notificationChannel.setLightColor(Color.RED);

                mNotificationManager.createNotificationChannel(notificationChannel);
            }


            Intent intent = new Intent(this, ActivityConvert.class);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, id,
                    intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);


            myNotification = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID);
            myNotification.setContentTitle("Video Utility")
                    .setContentText("Video generation in Progress...")
                    .setWhen(System.currentTimeMillis())
                    .setContentIntent(pendingIntent)
                    .setOngoing(true).setAutoCancel(false)
                    .setSmallIcon(R.drawable.app_icon);
            mNotificationManager.notify(300, myNotification.build());
        }
    }

    @Override
    public void onDestroy() {
        destroyed = true;
    }

    public String getFileExt(String fileName) {
        // Returns the text after the last dot, so "clip.mkv" gives "mkv". With no dot, the whole
        // string is returned.
        return fileName.substring((fileName.lastIndexOf(".") + 1), fileName.length());

    }

    private void scanMediaCard(String path) {
        // The scan runs with the static context of the active operation's screen, falling back to
        // the rotate screen.
        final Activity activity;
        if (MainActivityVideo.SelectOperation == 1) {
            activity = ActivityRotate.context;
        } else if (MainActivityVideo.SelectOperation == 2) {
            activity = ActivityFlip.context;
        } else if (MainActivityVideo.SelectOperation == 3) {
            activity = ActivityCompress.context;
        } else if (MainActivityVideo.SelectOperation == 4) {
            activity = ActivityConvert.context;
        } else {
            activity = ActivityRotate.context;
        }
        try {
            MediaScannerConnection.scanFile(activity, new String[]{path}, null,
                    new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            if (logAreOpen) {
                                Log.e("Service2", "Scan Completed" + path);
                            }
                        }
                    });
        } catch (Exception c) {
        }

    }


    /**
     * ----------------Wait for progress to complete------------------
     */
    public static double progresscal() {
        String ffmpeg;
        long total;
        double progress = 0.0;
        // Any parse failure returns 0.0, including a null TotalTime or a null or non-numeric
        // substring.
        try {

            ffmpeg = Progressing("return");//Getting Current Process
            if (logAreOpen) {
                Log.d("match value==", ffmpeg + " ffmpeg==" + ffmpeg);
            }
            total = Long.parseLong(progressService.TotalTime); //Getting End Time
            if (logAreOpen) {
                Log.e("total==", total + " total==" + total);
            }
            double working = Double.parseDouble(ffmpeg); //Getting Current progress
            // For example, an out_time_ms of 5,000,000 over a total of 10,000 gives 5,000,000 /
            // 10,000 × 100 = 50,000. The division by 1000 on the next line then gives 50%.
            progress = (working / (double) total) * 100; //Calculating progresss in %
            progress = progress / 1000;
            if (logAreOpen) {
                System.out.printf("Progress: %f%%%n", progress); //Print progress
            }


        } catch (Exception e) {
        }
        return progress;
    }

    /**
     * ----------------Read FFMPEG progress text file /Video Changer/Rotated Videos/rotate.txt ------------------
     */
    public void readFile(String FileName) {
        try {

            String text = "";
            String[] data = {""};
            // Open the text file
            File file = new File(FileName);
            Scanner scan = new Scanner(file);

            // Keeps the last out_time_ms line seen. text ends up as the file's final line.
            while (scan.hasNextLine()) {
                text = scan.nextLine();
                if (text.contains("out_time_ms")) {
                    data = text.split("=");
                }

            }
            scan.close();
            // data[1] throws when no out_time_ms line was seen, which skips both the update and
            // the truncation below.
            substring = data[1];

            Progressing(substring);

            // Only the final line is checked for "progress=end".
            if (text.contains("progress=end")) {

                flag_complete = false;
            }
            // Truncates the file so the next pass reads only lines written after this one.
            clearProgressFile();
        } catch (Exception e) {
        }

    }

    /**
     * Returns the current substring; the argument is not used.
     */
    public static String Progressing(String totaltime) {

        return substring;
    }

    /*
          file is again reset to empty string
       */
    public void clearProgressFile() {
        try {
            PrintWriter out = new PrintWriter(new File(getVideoTextFilePath()));
            out.write("");
            out.close();
        } catch (Exception g) {
        }
    }

    /**
     * getVideoTextFilePath method gets the path of the text file that holds the ffmpeg progress
     * used the same path as
     * that used when performing flip and rotate
     */
    public static String getVideoTextFilePath() {


        File dir = null;
        //for below kitkat
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            if (System.getenv(
                    "SECONDARY_STORAGE") != null) {
                String s1 = System.getenv(
                        "SECONDARY_STORAGE");
                String s2 = "/Video Changer/Rotated Videos";
                String s = s1 + s2;
                dir = new File(s);
                if (new File(System.getenv(
                        "SECONDARY_STORAGE")).getFreeSpace() < 150000000) {
                    String s5 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Video Changer/Rotated Videos";
                    dir = new File(s5);
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                } else {
                    if (!dir.exists()) {
                        if (!dir.mkdirs()) {
                            String s5 = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Video Changer/Rotated Videos";
                            dir = new File(s5);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                        }
                    }
                }
            } else {
                File file = new File(
                        Environment.getExternalStorageDirectory(), "/Video Changer/Rotated Videos");
                dir = file;
                if (!dir.exists()) {

                    dir.mkdirs();
                }
            }
        } else {
            File file = new File(
                    Environment.getExternalStorageDirectory(), "/Video Changer/Rotated Videos");
            dir = file;
            if (!dir.exists()) {
                dir.mkdirs();
            }
        }
        return dir.getAbsolutePath() + "/rotate.txt";
    }

    /**
     * Only ofile and substring are static; the other fields belong to this instance. substring
     * stays null until the next start or until progressService sets it to "00".
     */
    void resetAllStaticVariables() {
        ofile = null;
        substring = null;
        TotalTime = 0;
        type = 0;
        valueBit = null;
        iBit = null;
        scale = null;
        bitrateCustomCompress = 0;
        bitofInputVideolong = 0;

    }
}
