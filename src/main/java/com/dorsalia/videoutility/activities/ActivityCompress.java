/*
 * Lets the user pick a span of a video and a compression level, then hands the job to a background
 * service and follows it until it ends. copyCreate binds the views and loads the video into a
 * VideoView. Once the video is prepared, seekLayout builds two range bars: one holds the selected
 * span and the other follows playback. Tapping compress sends the type, path and span to Service2
 * in an intent. pollProgress then runs a thread that reads the service's static progress every 500
 * ms and posts updates to the UI thread. At the end it opens the preview if the activity is in
 * front, or posts a notification if it is not. The nested dialogs and the polling thread share
 * state with the activity through static fields (context, videoPath, requiredSize,
 * bitrateCustomCompress) and through instance flags.
 */
package com.dorsalia.videoutility.activities;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dorsalia.videoutility.R;
import com.dorsalia.videoutility.showad.AdSettingsGoogle;
import com.dorsalia.videoutility.staticthings.StaticMethods;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Nested static dialogs cannot reach this instance directly, so they act on it through the static
 * context field.
 */
public class ActivityCompress extends Activity {

    /**
     * Assigned on every onCreate, so it points at the most recently created instance; the dialogs
     * and onStart read type, flags and system services through it.
     */
    public static ActivityCompress context;
    /**
     * True from onResume until onPause; the completion step uses it to choose between opening the
     * preview and posting a notification.
     */
    public boolean isInFront = true;
    /**
     * Set when completion posted a notification instead of opening the preview; onStart then opens
     * the preview itself and clears the notifications.
     */
    public boolean CompleteNotificationCreated = false;
    ViewGroup layout;
    /**
     * Recomputed in copyCreate as the shorter screen side over 100, e.g. a 1080 x 1920 px screen
     * gives 10.
     */
    int LIST_COLUMN_SIZE = 4;
    AppSettings settings;
    /*
     * to check whether the activity is started or something
     */
    boolean activityStarted = true;
    Intent intent = null;
    /*
     * when tick is clicked flag is set to true to avoid multiple calls
     */
    boolean tickClickedOneTime = false;
    /*
     * compression type: 0 none, 6 low, 7 medium, 8 high, 9 custom
     */
    int type = 0;
    /**
     * Set when the default dialog starts a medium compression for the user; the progress cancel
     * button then puts type back to 0.
     */
    boolean nothingWasSelected = false;
    public int totalVideoDuration = 0;
    int reverseDot = 0;
    String notifyDots = "";
    PowerManager.WakeLock wakeLock;
    private Handler nHandler = new Handler();
    /*
     * the progress thread posts the completion handling through this
     */
    private Handler progressHanler = new Handler();
    /**
     * Built while the activity is constructed on the main thread, so its posts run on the UI
     * thread; pollProgress sends each progress update through it.
     */
    private Handler mHandler = new Handler();
    /**
     * Written on the UI thread (cancel button, failure branch) and read in the polling thread's
     * loop condition; volatile makes those writes visible to that thread.
     */
    volatile Boolean progressDialogCanceledFlag = false;
    /**
     * A Handler made on the main thread that moves the playback marker while the video plays.
     */
    private StateObserver videoStateObserver = new StateObserver();
    public ProgressBar progBar;

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_compress);
        AdSettingsGoogle.ShowingAd(ActivityCompress.this, 106, true, "Compress_Activity");
        tickClickedOneTime = false;
        activityStarted = true;

        copyCreate();
        // Assigned after copyCreate; the listeners set there read context only when clicked, by
        // which time it is set.
        context = this;

    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        AdSettingsGoogle.setUnsetBannerAd("onresume", this);
        super.onResume();
        isInFront = true;
        // Re-enables the compress button after returning to the screen.
        tickClickedOneTime = false;

        // Repeats copyCreate's path lookup, so a new intent extra is picked up on resume; a
        // missing or blank extra keeps the previous static value.
        Intent intenet = getIntent();
        String source = intenet.getStringExtra("imagePath");
        if ((source != null) && (!source.trim().equals(""))) {
            viewSource = source;
        }
        videoPath = viewSource;

    }

    /*
     * (non-Javadoc)
     *
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    /*
     * variable initialization
     */
    static long bitrateCustomCompress;
    int count;
    Dialog dialog;
    RelativeLayout progresLayout;
    ImageView back_custom, back_high, back_low, back_medium,
            backback_custom, backback_high, backback_low, backback_medium;
    /**
     * Static, so it keeps the last non-blank "imagePath" extra across instances and resumes.
     */
    private static String viewSource;
    RelativeLayout btncompress, btnBack;
    Button btnlow, btnmedium, btnhigh, btncustom;
    /**
     * Copied from viewSource; passed to the service as "imagePath" and to the preview as the input
     * path.
     */
    public static String videoPath;
    public Button videoPlayBtn;
    private VideoView videoViewDialog;
    /**
     * The selected span in milliseconds, from 0 to MP_DURATION; rebuilt by seekLayout and null
     * until the video has prepared once.
     */
    RangeSeekBar<Integer> rb;
    /**
     * Display-only bar whose max follows the playback position; it is disabled and stays hidden
     * except while playing.
     */
    RangePlaySeekBar<Integer> rbs;
    TextView txtStartTime, txtEndTime, txtMidTime;
    String camVideoFile;
    ProgressBar prog;
    Dialog progressdialog;
    private TextView text;
    private EditText result;
    int p;
    /**
     * Incremented by the polling thread, then overwritten on the UI thread with the bar's current
     * progress.
     */
    public static int mProgressStatus;
    public ProgressDialog prgDialog;
    static int time;
    /**
     * Bounds of the current selection in ms; sent to the service as "min" and "max" and used for
     * the custom bitrate.
     */
    int maxtime, mintime;
    File dir;
    public ActivityCompress oa;
    /**
     * Duration from the last onPrepared; MP_DURATION is the range bars' upper bound and falls back
     * to it when still 0.
     */
    int mpDuration;
    public int MP_DURATION;
    /**
     * Output path: read from Service4 at completion, or from Service2.ofile when the user cancels.
     */
    String rotVideoPath;
    LinearLayout ll;
    Button progressCancelButton;

    /**
     * Setup in order: wake lock, source path, settings, views, loading dialog, video and seek bar,
     * then click listeners. The loading dialog stays up until the video is prepared (seekLayout
     * dismisses it) or fails to load (the error listener does).
     */
    public void copyCreate() {
        isInFront = true;
        LIST_COLUMN_SIZE = getDimension() / 100;
        totalVideoDuration = 0;

        // Declare an instance of PowerManager and get a SCREEN_DIM_WAKE_LOCK so
        // the screen stays on while this activity is alive.
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Held while the screen is shown: released in onStop, taken again in onStart, and released
        // in onDestroy if it is still held.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK,
                "VideoMerge");
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }

        /*
         * source name and video paths
         */
        Intent intenet = getIntent();
        String source = intenet.getStringExtra("imagePath");
        // A missing or blank extra keeps the static viewSource from an earlier intent.
        if ((source != null) && (!source.trim().equals(""))) {
            viewSource = source;
        }
        videoPath = viewSource;
        // The settings object carries the success flag shared with the service: 3 is written
        // before a start, 2 means failure and 1 ends polling.
        settings = AppSettings.getSettings(this);
        /*
         * layout buttons for videoview and progress bar seekbar
         */
        videoViewDialog = (VideoView) findViewById(R.id.addcutsvideoview);
        videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
        btncompress = (RelativeLayout) findViewById(R.id.CompressButton);
        btnBack = (RelativeLayout) findViewById(R.id.backButton);
        btnlow = (Button) findViewById(R.id.btnlow);
        btnmedium = (Button) findViewById(R.id.btnmedium);
        btnhigh = (Button) findViewById(R.id.btnhigh);
        btncustom = (Button) findViewById(R.id.btncustom);
        back_low = (ImageView) findViewById(R.id.back_low);
        backback_low = (ImageView) findViewById(R.id.backback_low);
        back_medium = (ImageView) findViewById(R.id.back_medium);
        backback_medium = (ImageView) findViewById(R.id.backback_medium);
        back_high = (ImageView) findViewById(R.id.back_high);
        backback_high = (ImageView) findViewById(R.id.backback_high);
        back_custom = (ImageView) findViewById(R.id.back_custom);
        backback_custom = (ImageView) findViewById(R.id.backback_custom);
        // Touch tint for the play button; the two layouts get a different tint through
        // buttonEffectNew.
        buttonEffect(videoPlayBtn);
        buttonEffectNew(btncompress);
        buttonEffectNew(btnBack);

        txtStartTime = (TextView) findViewById(R.id.left_pointer);
        txtMidTime = (TextView) findViewById(R.id.mid_pointer);
        txtEndTime = (TextView) findViewById(R.id.right_pointer);
        ll = (LinearLayout) findViewById(R.id.ImgLayout);
        ll.setVisibility(View.GONE);
        /*
         * loading dialog box
         */
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                prgDialog = ProgressDialog.show(ActivityCompress.this, "",
                        "Loading...", true);
            }
        });
        /*
         * seekbar and dialog box of video player
         */
        VideoSeekBar();
        /*
         * listeners
         */
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btncompress.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Playback is paused before a job starts; any exception from the view is ignored.
                try {
                    if (videoViewDialog.isPlaying()) {
                        videoPlayBtn
                                .setBackgroundResource(R.drawable.video_play);
                        videoViewDialog.pause();
                    }
                } catch (Exception ee) {
                }
                // Guards against repeated taps. The flag is cleared on resume, on cancel, on
                // failure, when the size is rejected, and by the default dialog's cancel button or
                // the back key.
                if (!tickClickedOneTime) {
                    tickClickedOneTime = true;
                    try {
                        // Stops a Service2 left running by an earlier job before a new one is
                        // requested.
                        stopService(new Intent(ActivityCompress.this,
                                Service2.class));
                    } catch (Exception ee) {
                    }
                    // With no level chosen, DialogDefault offers to compress at medium (type 7)
                    // instead.
                    if (type == 0) {// nothing has been selected

                        new DialogDefault(context).show();
                    } else {
                        intentToService2_dosomething_progressdialog();
                    }
                }

            }
        });
        btnlow.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                type = 6;
                selectedButton();
            }
        });
        btnmedium.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                type = 7;
                selectedButton();
            }
        });
        btnhigh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                type = 8;
                selectedButton();
            }
        });
        btncustom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                type = 9;
                selectedButton();
                // Custom opens the size dialog; OK there stores requiredSize, while an empty
                // entry, cancel or the back key falls back to medium.
                new CustomDialogClassRate(context).show();
            }
        });

    }

    /**
     * Integer division truncates toward zero, e.g. from 1500 to 62900 gives 61400 / 1000 = 61
     * seconds.
     */
    public int timeInSecond(int from, int to) {
        return (to - from) / 1000;
    }

    /**
     * Tints the pressed view's background and clears the tint on release; returning false lets the
     * click listener still receive the event.
     */
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(0xFF177CB0, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();

                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();

                        break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Same as buttonEffect but with a different tint colour, used on the compress and back
     * layouts.
     */
    public static void buttonEffectNew(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(0x80000000, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }

    /*
     * for videoview dialog box and seekbar
     */

    public void VideoSeekBar() {
        // Registers the prepare, error and play listeners; the URI is set only when a path is
        // known.
        Log.e("videoseekbar", "" + videoPath);
        if (videoPath != null) {
            videoViewDialog.setVideoURI(Uri.parse(videoPath));
        }
        videoViewDialog
                .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mpDuration = mp.getDuration();
                        // activityStarted stays true until the first onPause, so only the first
                        // prepare selects the whole video and shows the position at 300 ms.
                        if (activityStarted) {
                            mintime = 0;
                            Log.e("videoseekbar if", "" + mp.getDuration());
                            maxtime = mp.getDuration();
                            MP_DURATION = mp.getDuration();
                            seekLayout(mintime, maxtime);
                            // Start followed by pause and seekTo leaves the player paused at the
                            // given position rather than playing.
                            videoViewDialog.start();
                            videoViewDialog.pause();
                            videoViewDialog.seekTo(300);

                        } else {
                            if (rb == null) {// activity resumed after being
                                // paused
                                Log.e("ActivityCompress", " mpDuration :"
                                        + mpDuration + "MP_DURATION :"
                                        + MP_DURATION);
                                mintime = 0;
                                maxtime = mpDuration;
                            }
                            // After a pause the earlier selection (mintime..maxtime) is rebuilt,
                            // and the view is parked at its start.
                            seekLayout(mintime, maxtime);
                            videoViewDialog.start();
                            videoViewDialog.pause();
                            videoViewDialog.seekTo(mintime);

                        }
                    }
                });
        videoViewDialog.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Returning false leaves the VideoView's own error handling in place after the
                // loading dialog closes.
                prgDialog.dismiss();
                return false;
            }
        });
        videoPlayBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                performVideoViewClick();
            }
        });

    }

    /**
     * Formats minutes:seconds without an hour field, so minutes can exceed 59: 3,723,000 ms gives
     * "62:03". Minutes are zero-padded only when displayMillSec is true, so 65000 ms gives "01:05"
     * with true and "1:05" with false.
     */
    public static String getTimeForTrackFormat(int timeInMilliSec,
                                               boolean displayMillSec) {

        long minutes = (timeInMilliSec / 1000) / 60;
        long seconds = (timeInMilliSec / 1000) % 60;

        String strMinutes = (minutes < 10 && displayMillSec) ? "0" + minutes : "" + minutes;
        String strSeconds = (seconds < 10) ? "0" + seconds : "" + seconds;

        return strMinutes + ":" + strSeconds;
    }

    /**
     * Play or pause playing video view. State is selected by itself
     */
    private void performVideoViewClick() {
        // Pausing also rewinds to the selection start. Playing always starts from it. The range
        // bars exist only once the video has prepared.
        if (rb == null)
            return;
        // Either way the view seeks to the selection start first, so playback never resumes
        // mid-span.
        if (videoViewDialog.isPlaying()) {
            videoViewDialog.pause();
            videoViewDialog.seekTo((int) rb.getSelectedMinValue());

            videoPlayBtn.setBackgroundResource(R.drawable.video_play);
            rbs.setVisibility(View.INVISIBLE);
        } else {

            videoViewDialog.seekTo((int) rb.getSelectedMinValue());
            videoViewDialog.start();
            // Moves the marker to the start at once, before the observer's first tick updates it.
            rbs.setSelectedMaxValue(videoViewDialog.getCurrentPosition());
            videoStateObserver.startVideoProgressObserving();
            videoPlayBtn.setBackgroundResource(R.drawable.video_pause);
            rbs.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Multiplies by the display density and rounds to the nearest integer, e.g. 10 at density
     * 2.625 gives 26.25 + 0.5 = 26.75, cast to 26.
     */
    private int convertToDp(int provideDpValue) {
        float screenPixelDensity = getResources().getDisplayMetrics().density;

        return (int) (provideDpValue * screenPixelDensity + 0.5f);
    }

    @Override
    protected void onStop() {
        super.onStop();

        GoogleAnalytics.getInstance(ActivityCompress.this).reportActivityStop(this);
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onDestroy() {
        AdSettingsGoogle.setUnsetBannerAd("ondestroy", this);
        totalVideoDuration = 0;
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();

    }

    /**
     * Rebuilds both range bars for a selection of n1..n2 ms and fills the start, end and length
     * labels. rbs is added before rb, and a ViewGroup by default draws later children over earlier
     * ones, so the selection bar lies on top of the playback bar.
     */
    @SuppressWarnings("deprecation")
    public void seekLayout(int n1, int n2) {
        txtStartTime.setText("" + getTimeForTrackFormat(n1));
        txtEndTime.setText("" + getTimeForTrackFormat(n2));
        txtMidTime.setText("" + getTimeForTrackFormat(n2 - n1));
        // Clears the bars from an earlier prepare so that only one pair ever sits in the layout.
        if (layout != null) {
            layout.removeAllViews();
            layout = null;
            rb = null;
            rbs = null;
        }
        layout = (ViewGroup) findViewById(R.id.seekLayout);

        if (MP_DURATION == 0) {
            MP_DURATION = mpDuration;
        }
        rb = new RangeSeekBar<Integer>(0, MP_DURATION, this);
        rbs = new RangePlaySeekBar<Integer>(0, MP_DURATION, this);

        rb.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
                                                    Integer minValue, Integer maxValue) {

                // Moving a thumb always pauses playback and shows the play icon.
                if (videoViewDialog.isPlaying() == true) {
                    // Playing video:

                    // Pause playing video
                    videoViewDialog.pause();
                    videoPlayBtn.setBackgroundResource(R.drawable.video_play);

                }
                // Keeps the selection at least one second long. If the max thumb is unchanged, the
                // min thumb moved: with max 20000 and min dragged to 19500, min becomes 19000. If
                // the min is unchanged, the max moved: with min 5000 and max dragged to 5400, max
                // becomes 6000. If both changed, no clamp runs and the view does not seek.
                if (maxtime == maxValue.intValue()) {
                    int sum = maxValue.intValue() - minValue.intValue();
                    if (sum <= 1000) {
                        minValue = maxValue.intValue() - 1000;
                    }
                    videoViewDialog.seekTo(minValue.intValue());
                } else if (mintime == minValue.intValue()) {
                    int sum = maxValue.intValue() - minValue.intValue();
                    if (sum <= 1000) {
                        maxValue = minValue.intValue() + 1000;
                    }
                    videoViewDialog.seekTo(minValue.intValue());
                }
                // The clamped values go back into rb, the labels, rbs and the fields, so mintime
                // and maxtime always match what the service will get.
                rb.setSelectedMaxValue(maxValue.intValue());
                rb.setSelectedMinValue(minValue.intValue());
                txtStartTime.setText(getTimeForTrackFormat(minValue.intValue()));
                txtEndTime.setText(getTimeForTrackFormat(maxValue.intValue()));
                txtMidTime.setText(getTimeForTrackFormat(maxValue.intValue()
                        - minValue.intValue()));
                rbs.setSelectedMinValue(minValue.intValue());
                rbs.setSelectedMaxValue(maxValue.intValue());
                mintime = minValue;
                maxtime = maxValue;
            }
        });
        layout.addView(rbs);
        layout.addView(rb);
        // Initial selection; the change listener above then keeps the fields and labels in step.
        rb.setSelectedMinValue(n1);
        rb.setSelectedMaxValue(n2);

        rbs.setSelectedMinValue(n1);
        rbs.setSelectedMaxValue(n2);
        // rbs only shows the playback position; it is enabled for no input and is shown by play
        // and by the observer.
        rbs.setEnabled(false);
        rbs.setVisibility(View.INVISIBLE);

        // Closes the "Loading..." dialog from copyCreate once the bars exist.
        prgDialog.dismiss();
    }

    /**
     * Returns the shorter side of the display in pixels, e.g. 1080 for a 1080 x 1920 px screen in
     * either orientation.
     */
    private int getDimension() {
        int dimension;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int width = dm.widthPixels;
        if (width <= height)
            dimension = width;
        else
            dimension = height;
        return dimension;
    }

    /**
     * Scales by horizontal dpi over the 160 dpi baseline, not by density, e.g. 10 at xdpi 320
     * gives 10 * 320 / 160 = 20 px.
     */
    public int dpToPx(int dp) {

        DisplayMetrics displayMetrics = ActivityCompress.this.getResources().getDisplayMetrics();

        int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));

        return px;

    }

    /**
     * Formats hh:mm:ss, with minutes and seconds taken modulo the larger unit: 3,723,000 ms gives
     * "01:02:03".
     */
    public static String getTimeForTrackFormat(int timeInMilliSec) {

        return String.format(
                "%02d:%02d:%02d",
                TimeUnit.MILLISECONDS.toHours(timeInMilliSec),
                TimeUnit.MILLISECONDS.toMinutes(timeInMilliSec)
                        - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
                        .toHours(timeInMilliSec)),
                TimeUnit.MILLISECONDS.toSeconds(timeInMilliSec)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                        .toMinutes(timeInMilliSec)));
    }

    /**
     * Like the hh:mm:ss version but with the hours dropped from the output, so 3,723,000 ms gives
     * "02:03".
     */
    public static String getTimeForTrackFormat2(int timeInMilliSec) {

        return String.format(
                "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(timeInMilliSec)
                        - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
                        .toHours(timeInMilliSec)),
                TimeUnit.MILLISECONDS.toSeconds(timeInMilliSec)
                        - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
                        .toMinutes(timeInMilliSec)));
    }

    /**
     * Runs the polling loop on a new thread and touches views only through posted runnables. Each
     * 500 ms pass posts one update to mHandler. When the loop ends, one completion runnable goes
     * to progressHanler. Updates posted before the loop ended may still run after that point.
     */
    public void pollProgress() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                // Reset at the start of each run so that a cancel from an earlier job does not end
                // this one at once.
                progressDialogCanceledFlag = false;
                // Ends when the service clears flag_complete, when the success flag becomes 1, or
                // when cancel or failure sets the flag.
                while (Service2.flag_complete && settings.getSuccessFlagVideo() != 1
                        && !progressDialogCanceledFlag) {
                    mProgressStatus++;
                    // Update the process
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {

                            // A success flag of 2 is failure: the progress dialog closes, the loop
                            // and completion are stopped by the cancel flag, the selection is
                            // cleared, the service is stopped and an error toast shows.
                            if (settings.getSuccessFlagVideo() == 2) {
                                progressdialog.dismiss();
                                progressDialogCanceledFlag = true;
                                tickClickedOneTime = false;
                                type = 0;
                                selectedButton();
                                stopService(new Intent(ActivityCompress.this,
                                        Service2.class));
                                Toast.makeText(ActivityCompress.this,
                                        getString(R.string.error_toast_compress),
                                        Toast.LENGTH_LONG).show();
                                mHandler.removeCallbacks(null);
                            }
                            // The service's progress is cast to int, and the label shows the bar's
                            // own progress, which the ProgressBar keeps within its max.
                            p = (int) Service2.progresscal();
                            prog.setProgress(p);
                            mProgressStatus = prog.getProgress();
                            text.setText(prog.getProgress() + "%");

                        }
                    });

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                try {
                    // Post to the UI thread to open the preview or show the
                    // notification, and dismiss the progress dialog
                    progressHanler.post(new Runnable() {

                        @Override
                        public void run() {

                            rotVideoPath = Service4.rotVideoPath;
                            // Completion runs only if nothing cancelled it. In front it opens the
                            // preview; in the background it posts a notification. Both paths count
                            // toward the rating counter.
                            if (!(progressDialogCanceledFlag == true)
                                    && isInFront) {

                                AdSettingsGoogle.RateInappcounterIncrease(ActivityCompress.this);
                                intentToPreviewActivity();
                            }
                            if (!(progressDialogCanceledFlag == true)
                                    && !isInFront) {

                                AdSettingsGoogle.RateInappcounterIncrease(ActivityCompress.this);

                                showNotificationBar();

                            }
                            // The dialog may already be closed by cancel or failure, so it is
                            // dismissed only if showing; any exception is ignored and the field is
                            // always nulled.
                            try {
                                if (progressdialog != null
                                        && progressdialog.isShowing())
                                    progressdialog.dismiss();
                            } catch (Exception e) {

                            } finally {
                                progressdialog = null;

                            }

                        }
                    });
                } catch (Exception ee) {

                }
            }
        }).start();
    }

    /**
     * Passes both the output and the input path to the preview. FLAG_ACTIVITY_NEW_TASK starts it
     * in a new task.
     */
    public void intentToPreviewActivity() {
        Intent intent = new Intent(this, ActivityPreview.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PathofOutputVideo", rotVideoPath);
        intent.putExtra("PathofInputVideo", videoPath);
        startActivity(intent);
        CompleteNotificationCreated = false;
    }

    /**
     * Posts notification id 1 on Service2's channel; tapping it opens the preview with the same
     * two paths. FLAG_UPDATE_CURRENT makes an existing request-code-0 pending intent carry these
     * new extras.
     */
    public void showNotificationBar() {
        CompleteNotificationCreated = true;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                this, Service2.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle("Video Changer")
                .setTicker("Video Compressed")
                .setContentText("Video Compressed Successfully")
                .setAutoCancel(true);
        // High priority from API 16 and an empty vibration pattern from API 21.
        if (Build.VERSION.SDK_INT >= 16) {
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            mBuilder.setVibrate(new long[0]);
        }
        // Explicit intent that opens the preview of the compressed video
        Intent uploadIntent = new Intent(this, ActivityPreview.class);
        uploadIntent.putExtra("PathofOutputVideo", rotVideoPath);
        uploadIntent.putExtra("PathofInputVideo", videoPath);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                uploadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);

        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.notify(1, mBuilder.build());

    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(ActivityCompress.this).reportActivityStart(this);
        // A notification posted while away means the job finished in the background; returning
        // opens the preview and cancels all of this app's notifications.
        if (CompleteNotificationCreated) {
            intentToPreviewActivity();
            NotificationManager mNotificationManager = (NotificationManager) context
                    .getSystemService(Context.NOTIFICATION_SERVICE);
            mNotificationManager.cancelAll();
        }
        CompleteNotificationCreated = false;
        // Retakes the wake lock that onStop released.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    @Override
    public void onPause() {

        AdSettingsGoogle.setUnsetBannerAd("onpause", this);
        super.onPause();
        // After the first pause, onPrepared keeps the earlier selection instead of selecting the
        // whole video.
        activityStarted = false;
        try {
            if (videoViewDialog.isPlaying()) {

                videoPlayBtn.setBackgroundResource(R.drawable.video_play);
                videoViewDialog.pause();
            }
        } catch (Exception ee) {
        }

        // While not in front, a finished job posts a notification instead of opening the preview.
        isInFront = false;
        if (!(rbs == null) && rbs.getVisibility() == View.VISIBLE) {
            rbs.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Builds the non-cancelable progress dialog and binds prog and text, which the polling updates
     * write into, so it must run before pollProgress. Its cancel button is the only way to close
     * it by hand.
     */
    void progressBarDialog() {
        progressdialog = new Dialog(ActivityCompress.this);
        progressdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressdialog.setContentView(R.layout.dialog_progress);
        progressdialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        TextView heading = (TextView) progressdialog.findViewById(R.id.heading);
        prog = (ProgressBar) progressdialog.findViewById(R.id.progressBar);
        text = (TextView) progressdialog.findViewById(R.id.progresstext);
        heading.setText("Compressing Video");
        progressCancelButton = (Button) progressdialog
                .findViewById(R.id.progress_cancel_button);

        progressCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Undoes the medium choice the default dialog made, so type goes back to none.
                if (nothingWasSelected) {
                    type = 0;
                    nothingWasSelected = false;
                }
                tickClickedOneTime = false;
                progressdialog.dismiss();

                // Service2's static output path names the partial file that is deleted below.
                rotVideoPath = Service2.ofile;

                try {
                    // Ends the process of each running service (at most 1000 listed) whose process
                    // name contains "ser", then waits one second before stopping the services; any
                    // exception here is ignored.
                    ActivityManager manager = (ActivityManager) ActivityCompress.this
                            .getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningServiceInfo> services = manager
                            .getRunningServices(1000);

                    for (int i = 0; i < services.size(); i++) {
                        if (services.get(i).process.contains("ser"))
                            android.os.Process.killProcess(services.get(i).pid);
                    }
                    Thread.sleep(1000);
                } catch (Exception o) {
                }

                stopService(new Intent(ActivityCompress.this, Service3.class));
                stopService(new Intent(ActivityCompress.this, Service2.class));
                // Ends the polling loop and stops the completion step from opening the preview or
                // posting a notification.
                progressDialogCanceledFlag = true;
                deleteOutputFile(rotVideoPath);

            }
        });

        progressdialog.setCancelable(false);
        progressdialog.show();
    }

    /**
     * Deletes the file, then removes any MediaStore video rows whose DATA column equals the path;
     * a null path makes the File constructor throw NullPointerException.
     */
    public void deleteOutputFile(String path) {
        File file = new File(path);
        file.delete();
        getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA + "=?", new String[]{path});
    }

    /**
     * Target size typed in the custom dialog, kept as text and parsed as a long when compression
     * starts; type 9 reads it.
     */
    static String requiredSize = "0";

    /**
     * A main-thread Handler that moves the playback marker every 50 ms while the video plays
     * inside the selection, and stops playback at the selection end.
     */
    public class StateObserver extends Handler {
        /**
         * True from sending the message until it is handled, so repeated start calls queue at most
         * one message.
         */
        private boolean alreadyStarted = false;

        private Runnable observerWork = new Runnable() {
            @Override
            public void run() {
                startVideoProgressObserving();
            }
        };

        private void startVideoProgressObserving() {
            if (!alreadyStarted) {

                alreadyStarted = true;
                sendEmptyMessage(0);
            }
        }

        @Override
        public void handleMessage(Message msg) {

            // Cleared first so that observerWork's next start call can queue the following
            // message.
            alreadyStarted = false;
            rbs.setSelectedMaxValue((int) videoViewDialog.getCurrentPosition());

            // Keeps ticking while playing and short of the selection max; otherwise the loop stops
            // by not posting again.
            if (videoViewDialog.isPlaying()
                    && (videoViewDialog.getCurrentPosition() < (int) rb
                    .getSelectedMaxValue())) {
                rbs.setVisibility(View.VISIBLE);
                postDelayed(observerWork, 50);
            } else {
                // Reaching the end while playing pauses, rewinds to the selection start and resets
                // the marker; a video already paused only gets its icon and marker reset.
                if (videoViewDialog.isPlaying()) {
                    videoViewDialog.pause();
                    videoPlayBtn.setBackgroundResource(R.drawable.video_play);
                    videoViewDialog.seekTo((int) rb.getSelectedMinValue());
                    rbs.setSelectedMinValue((int) rb.getSelectedMinValue());
                    rbs.setVisibility(View.INVISIBLE);

                }
                if (!videoViewDialog.isPlaying()) {
                    videoPlayBtn.setBackgroundResource(R.drawable.video_play);
                    rbs.setVisibility(View.INVISIBLE);
                }

            }
        }
    }

    /*
     * true when the requested size is larger than the estimated size of the
     * selected part of the original video
     */
    public boolean comparesize(long customSize, int duration) {
        long toFileSize = (duration * (Long.parseLong(StaticMethods
                .bitRate(videoPath)) / 1024)) / (8 * 1024);
        return customSize > toFileSize;

    }

    /**
     * Asks for the custom target size and writes it into the static requiredSize; any other
     * outcome falls back to medium through the static context.
     */
    public static class CustomDialogClassRate extends Dialog implements
            android.view.View.OnClickListener {
        public Context c;
        public Dialog d;
        public Button yes, no;

        public CustomDialogClassRate(Context a) {

            super(a);
            this.c = a;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_custom);
            getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);

            yes = (Button) findViewById(R.id.ok_button);
            no = (Button) findViewById(R.id.cancel_button);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);
            // Touching outside does not close it; only the buttons and the back key do.
            this.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onBackPressed() {
            // The back key cancels as the cancel button does: back to medium.
            context.type = 7;
            context.selectedButton();
            super.onBackPressed();
        }

        @Override
        public void onClick(View v) {
            EditText editText = (EditText) findViewById(R.id.editTextDialogUserInput);

            switch (v.getId()) {
                case R.id.ok_button:
                    // An empty entry falls back to medium; zero is refused in place (field
                    // cleared, hint shown) and the dialog stays open.
                    if (editText.getText().toString().trim().isEmpty()) {
                        context.type = 7;
                        context.selectedButton();
                        dismiss();
                    } else if (Integer.valueOf(editText.getText().toString()) == 0) {
                        editText.setText(null);
                        editText.setHint("Invalid Value");
                    } else {
                        // The text is stored as typed and type stays 9; compression does not start
                        // until the compress button is tapped.
                        requiredSize = editText.getText().toString();
                        dismiss();
                    }
                    break;
                case R.id.cancel_button:
                    context.type = 7;
                    context.selectedButton();

                    dismiss();
                    break;
                default:
                    dismiss();
                    break;
            }
        }
    }

    /**
     * Shown when compress is tapped with no level chosen. OK starts a medium compression and marks
     * it as chosen for the user. Cancel only re-enables the compress button.
     */
    public static class DialogDefault extends Dialog implements
            android.view.View.OnClickListener {

        public Context c;
        public Dialog d;
        public Button yes, no;

        public DialogDefault(Context a) {
            super(a);
            this.c = a;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_default_compress);
            getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            yes = (Button) findViewById(R.id.ok_button);
            no = (Button) findViewById(R.id.cancel_button);
            yes.setOnClickListener(this);
            no.setOnClickListener(this);
            this.setCanceledOnTouchOutside(false);
        }

        @Override
        public void onBackPressed() {
            // The back key cancels as the cancel button does.
            context.tickClickedOneTime = false;
            super.onBackPressed();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ok_button:
                    context.type = 7;
                    context.nothingWasSelected = true;
                    context.intentToService2_dosomething_progressdialog();
                    break;
                case R.id.cancel_button:
                    context.tickClickedOneTime = false;
                    break;

            }
            // Closes the dialog after either button, and after any other view that routes its
            // click here.
            dismiss();
        }
    }

    /**
     * Shows the highlight pair of the chosen level and hides the other three; type 0 hides all
     * four, and any other value leaves them as they were.
     */
    public void selectedButton() {
        if (type == 6) {
            back_low.setVisibility(View.VISIBLE);
            backback_low.setVisibility(View.VISIBLE);
            back_medium.setVisibility(View.GONE);
            backback_medium.setVisibility(View.GONE);
            back_high.setVisibility(View.GONE);
            backback_high.setVisibility(View.GONE);
            back_custom.setVisibility(View.GONE);
            backback_custom.setVisibility(View.GONE);
        }
        if (type == 7) {
            back_low.setVisibility(View.GONE);
            backback_low.setVisibility(View.GONE);
            back_medium.setVisibility(View.VISIBLE);
            backback_medium.setVisibility(View.VISIBLE);
            back_high.setVisibility(View.GONE);
            backback_high.setVisibility(View.GONE);
            back_custom.setVisibility(View.GONE);
            backback_custom.setVisibility(View.GONE);
        }
        if (type == 8) {
            back_low.setVisibility(View.GONE);
            backback_low.setVisibility(View.GONE);
            back_medium.setVisibility(View.GONE);
            backback_medium.setVisibility(View.GONE);
            back_high.setVisibility(View.VISIBLE);
            backback_high.setVisibility(View.VISIBLE);
            back_custom.setVisibility(View.GONE);
            backback_custom.setVisibility(View.GONE);
        }
        if (type == 9) {
            back_low.setVisibility(View.GONE);
            backback_low.setVisibility(View.GONE);
            back_medium.setVisibility(View.GONE);
            backback_medium.setVisibility(View.GONE);
            back_high.setVisibility(View.GONE);
            backback_high.setVisibility(View.GONE);
            back_custom.setVisibility(View.VISIBLE);
            backback_custom.setVisibility(View.VISIBLE);
        }
        if (type == 0) {
            back_low.setVisibility(View.GONE);
            backback_low.setVisibility(View.GONE);
            back_medium.setVisibility(View.GONE);
            backback_medium.setVisibility(View.GONE);
            back_high.setVisibility(View.GONE);
            backback_high.setVisibility(View.GONE);
            back_custom.setVisibility(View.GONE);
            backback_custom.setVisibility(View.GONE);
        }

    }

    /**
     * Writes success flag 3 before starting, a value other than 1 and 2, so the polling loop runs
     * and reports no failure until the service changes it. Custom jobs check the size first;
     * preset jobs start at once.
     */
    void intentToService2_dosomething_progressdialog() {
        settings.SetSuccessFlagVideo(3);
        Intent intent = new Intent(ActivityCompress.this, Service2.class);
        intent.putExtra("button", type);
        intent.putExtra("imagePath", videoPath);
        intent.putExtra("min", mintime);
        intent.putExtra("max", maxtime);
        if (type == 9) {
            long CustomSize = Long.parseLong(requiredSize);
            int timeInSeconds = timeInSecond(mintime, maxtime);
            // Target bitrate from the requested size over the selected span. Example: size 10 over
            // 60 s gives 8*1024*10/60 = 1365, minus 128 is 1237, times 1024 is 1266688. All steps
            // are long integer arithmetic, so each division truncates. A span under a second counts
            // as one here (comparesize then finds any size too large for it).
            bitrateCustomCompress = (8 * 1024 * CustomSize) / Math.max(timeInSeconds, 1);
            bitrateCustomCompress -= 128;
            bitrateCustomCompress *= 1024;

            boolean Compare = comparesize(CustomSize,
                    timeInSecond(mintime, maxtime));
            // A size no larger than the estimate starts the job with the computed bitrate. A
            // larger size shows DialogGotIt and re-enables the compress button.
            if (Compare == false) {
                progressBarDialog();
                intent.putExtra("bitrateCustomCompress",
                        bitrateCustomCompress);
                startService(intent);
                // Must be true before pollProgress starts, or the polling loop exits on its first
                // check and the completion step runs straight away.
                Service2.flag_complete = true;
                pollProgress();
            } else {
                tickClickedOneTime = false;
                new DialogGotIt(context).show();
            }

        } else {
            // Preset levels skip the size check and send no bitrate extra.
            progressBarDialog();
            startService(intent);
            Service2.flag_complete = true;
            pollProgress();
        }
    }

    /**
     * A one-button notice shown when the custom size is too large; its button only closes it.
     */
    public static class DialogGotIt extends Dialog implements
            android.view.View.OnClickListener {

        public android.content.Context c;
        public Dialog d;
        public Button yes, no;
        Spinner popupSpinner;

        public DialogGotIt(android.content.Context context) {
            super(context);
            this.c = context;

        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            this.requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_gotit);
            yes = (Button) findViewById(R.id.gotit);
            yes.setOnClickListener(this);
            this.setCanceledOnTouchOutside(false);

        }

        @Override
        public void onClick(View v) {
            v.getId();
            dismiss();
        }
    }
}
