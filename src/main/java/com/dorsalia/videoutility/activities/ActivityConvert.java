/*
 * Runs the convert screen: the user picks a time range on a preview of the input video and picks
 * output settings, and the choices go to Service2. The input path is read from the "imagePath"
 * extra. Once the video prepares, seekLayout builds the range bars, and StateObserver moves the
 * play bar while the preview plays. On the tick, a progress dialog is built and Service2 is
 * started. A background thread then polls Service2 and the shared success flag in AppSettings
 * until the run ends. At that point the output path from Service4 goes either to ActivityPreview,
 * when the screen is in front, or into a notification that onStart turns into the preview on
 * return.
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
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.dorsalia.videoutility.R;
import com.dorsalia.videoutility.showad.AdSettingsGoogle;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.File;
import java.util.List;

import static com.dorsalia.videoutility.activities.ActivityCompress.getTimeForTrackFormat;

/**
 * The convert screen, built like ActivityCompress: the same preview, play button, range bar, tick
 * and progress dialog. In place of the compression levels it has one spinner per output setting,
 * sent to Service2 as the "Format..", "FPS..", "Res..", "Bitrate..", "Abitrate..", "Rate.." and
 * "Channel.." extras ("Auto Select" leaves a setting to ffmpeg).
 */
public class ActivityConvert extends Activity {

    /**
     * Static, so it points to the most recently created instance until another one replaces it.
     */
    public static ActivityConvert context;
    /**
     * Incremented on every poll, then overwritten on the main thread with the progress bar's
     * value.
     */
    public static int mProgressStatus;
    /**
     * Static: it is set from the intent in copyCreate and again in onResume, so the last screen to
     * resume decides the value for all readers.
     */
    public static String videoPath;
    /**
     * Decides, when a run completes, between opening the preview now (true) and posting a
     * notification (false). It is set true on create and resume and false in onPause.
     */
    public boolean isInFront = true;
    /**
     * Set when a completion notification was posted while the screen was in the background.
     * onStart uses it to open the preview.
     */
    public boolean CompleteNotificationCreated = false;
    /**
     * Holds the success flag shared with the service: 3 before a run, 1 on success, 2 on failure.
     */
    AppSettings settings;
    /*
     * true until the video is first prepared; a later prepare keeps the chosen range
     */
    boolean activityStarted = true;
    /*
     * when tick is clicked flag is set to true to avoid multiple calls
     */
    boolean tickClickedOneTime = false;
    /**
     * Created in copyCreate; onStart, onStop and onDestroy check isHeld before acquiring or
     * releasing it.
     */
    PowerManager.WakeLock wakeLock;
    /**
     * Both handlers are created on the main thread with the activity, so work posted to them from
     * the polling thread runs on the UI thread.
     */
    private Handler progressHanler = new Handler();
    private Handler mHandler = new Handler();
    /**
     * Written on the UI thread (cancel, failure) and read by the polling thread, so it is volatile
     * to make each write visible to the loop.
     */
    volatile Boolean progressDialogCanceledFlag = false;
    private StateObserver videoStateObserver = new StateObserver();

    /**
     * Kept so that the next seekLayout can remove the bars it added before.
     */
    ViewGroup layout;
    RelativeLayout btnconvert, btnBack;
    Spinner spinnerFormat, spinnerFPS, spinnerResolution, spinnerBitrate, spinnerAbitrate,
            spinnerRate, spinnerChannel;
    public Button videoPlayBtn;
    private VideoView videoViewDialog;
    /**
     * rb is the user's range selection; rbs is the play bar drawn beneath it.
     */
    RangeSeekBar<Integer> rb;
    RangePlaySeekBar<Integer> rbs;
    TextView txtStartTime, txtEndTime, txtMidTime;
    ProgressBar prog;
    Dialog progressdialog;
    private TextView text;
    /**
     * The latest progress value taken from Service2.progresscal.
     */
    int p;
    public ProgressDialog prgDialog;
    /**
     * The selected range in milliseconds, sent to the service as "min" and "max". The range
     * listener also compares against them to tell which handle moved.
     */
    int maxtime, mintime;
    /**
     * mpDuration comes from the latest prepare. MP_DURATION is set on the first prepare and fixes
     * the scale of the range bars.
     */
    int mpDuration;
    public int MP_DURATION;
    /**
     * Output path. It is taken from Service2.ofile when the user cancels, and from
     * Service4.rotVideoPath when the run finishes.
     */
    String rotVideoPath;
    Button progressCancelButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_convert);
        AdSettingsGoogle.ShowingAd(ActivityConvert.this, 108, true, "Convert_Activity");
        // Resets both flags for a new instance, so the first prepare sets the range to the whole
        // video.
        tickClickedOneTime = false;
        activityStarted = true;

        // Builds the views and starts loading the video before context is published.
        copyCreate();
        context = this;
    }

    @Override
    protected void onResume() {
        AdSettingsGoogle.setUnsetBannerAd("onresume", this);
        super.onResume();
        isInFront = true;
        // Returning to the screen allows the tick to start a new run.
        tickClickedOneTime = false;
        // Read again in case the activity was given a new intent.
        videoPath = getIntent().getStringExtra("imagePath");
    }

    public void copyCreate() {
        isInFront = true;
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // Held while the screen is shown: released in onStop, taken again in onStart, and released
        // in onDestroy.
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");
        // The lock is taken as the screen is built; onStop releases it and onStart takes it again.
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        videoPath = getIntent().getStringExtra("imagePath");
        settings = AppSettings.getSettings(this);

        videoViewDialog = (VideoView) findViewById(R.id.addcutsvideoview);
        videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
        btnconvert = (RelativeLayout) findViewById(R.id.ConvertButton);
        btnBack = (RelativeLayout) findViewById(R.id.backButton);
        spinnerFormat = (Spinner) findViewById(R.id.spinnerFormat);
        spinnerFPS = (Spinner) findViewById(R.id.spinnerFPS);
        spinnerResolution = (Spinner) findViewById(R.id.spinnerResolution);
        spinnerBitrate = (Spinner) findViewById(R.id.spinnerBitrate);
        spinnerAbitrate = (Spinner) findViewById(R.id.spinnerAbitrate);
        spinnerRate = (Spinner) findViewById(R.id.spinnerRate);
        spinnerChannel = (Spinner) findViewById(R.id.spinnerChannel);
        ActivityCompress.buttonEffect(videoPlayBtn);
        ActivityCompress.buttonEffectNew(btnconvert);
        ActivityCompress.buttonEffectNew(btnBack);

        txtStartTime = (TextView) findViewById(R.id.left_pointer);
        txtMidTime = (TextView) findViewById(R.id.mid_pointer);
        txtEndTime = (TextView) findViewById(R.id.right_pointer);
        // The image area is not used on this screen.
        findViewById(R.id.ImgLayout).setVisibility(View.GONE);

        // A modal "Loading..." dialog shows until the video prepares (seekLayout) or fails
        // (onError); both dismiss it.
        prgDialog = ProgressDialog.show(ActivityConvert.this, "", "Loading...", true);
        VideoSeekBar();

        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnconvert.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stops the preview before conversion so it does not keep playing behind the
                // progress dialog.
                if (videoViewDialog.isPlaying()) {
                    videoPlayBtn.setBackgroundResource(R.drawable.video_play);
                    videoViewDialog.pause();
                }
                // Guards against repeated taps. Cleared on resume, on cancel and on failure.
                if (!tickClickedOneTime) {
                    tickClickedOneTime = true;
                    // Stops any earlier Service2 run before a new one starts.
                    stopService(new Intent(ActivityConvert.this, Service2.class));
                    // Order matters. The dialog has to exist first, because the poller writes to
                    // its prog and text views. intentToService2 sets Service2.flag_complete before
                    // pollProgress tests it in its loop.
                    progressBarDialog();
                    intentToService2();
                    pollProgress();
                }
            }
        });
    }

    public void VideoSeekBar() {
        videoViewDialog.setVideoURI(Uri.parse(videoPath));
        // The listener runs after each prepare, including the one that follows a return to the
        // screen.
        videoViewDialog.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mpDuration = mp.getDuration();
                // First prepare: the range is the whole video. Later ones keep the selection.
                if (activityStarted) {
                    mintime = 0;
                    maxtime = mp.getDuration();
                    MP_DURATION = mp.getDuration();
                }
                // Rebuilds the bars for the current range. Starting, pausing and then seeking
                // leaves the preview paused at the range start.
                seekLayout(mintime, maxtime);
                videoViewDialog.start();
                videoViewDialog.pause();
                videoViewDialog.seekTo(mintime);
            }
        });
        videoViewDialog.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Only the loading dialog is closed. Returning false leaves the error for
                // VideoView to report in its default way.
                prgDialog.dismiss();
                return false;
            }
        });
        videoPlayBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Pausing rewinds to the selection start. Playing always starts from it. The range
                // bars exist only once the video has prepared.
                if (rb == null)
                    return;
                if (videoViewDialog.isPlaying()) {
                    videoViewDialog.pause();
                    videoViewDialog.seekTo(rb.getSelectedMinValue());
                    videoPlayBtn.setBackgroundResource(R.drawable.video_play);
                    rbs.setVisibility(View.INVISIBLE);
                } else {
                    videoViewDialog.seekTo(rb.getSelectedMinValue());
                    videoViewDialog.start();
                    // The play bar starts at the playback position, which the line above set to
                    // the selection start.
                    rbs.setSelectedMaxValue(videoViewDialog.getCurrentPosition());
                    // Starts the 50 ms observer. If a message is already queued, nothing more is
                    // added.
                    videoStateObserver.startVideoProgressObserving();
                    videoPlayBtn.setBackgroundResource(R.drawable.video_pause);
                    rbs.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * n1 and n2 are the range ends in milliseconds. The three labels show the start, the end and
     * the length of the range.
     */
    public void seekLayout(int n1, int n2) {
        txtStartTime.setText(getTimeForTrackFormat(n1));
        txtEndTime.setText(getTimeForTrackFormat(n2));
        txtMidTime.setText(getTimeForTrackFormat(n2 - n1));
        // Drops the old bars before building new ones.
        if (layout != null) {
            layout.removeAllViews();
        }
        layout = (ViewGroup) findViewById(R.id.seekLayout);
        // MP_DURATION is set only on the first prepare. If it is still 0, the latest prepared
        // duration is used, so the bars always have a nonzero scale when the video has one.
        if (MP_DURATION == 0) {
            MP_DURATION = mpDuration;
        }
        // Both bars span 0 to the duration, so their values are playback positions in
        // milliseconds.
        rb = new RangeSeekBar<Integer>(0, MP_DURATION, this);
        rbs = new RangePlaySeekBar<Integer>(0, MP_DURATION, this);

        rb.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                if (videoViewDialog.isPlaying()) {
                    videoViewDialog.pause();
                    videoPlayBtn.setBackgroundResource(R.drawable.video_play);
                }
                // Keeps at least 1000 ms between the handles, moving the one that was dragged.
                if (maxtime == maxValue) {
                    if (maxValue - minValue <= 1000) {
                        minValue = maxValue - 1000;
                    }
                    // The preview jumps to the range start whichever handle moved.
                    videoViewDialog.seekTo(minValue);
                } else if (mintime == minValue) {
                    if (maxValue - minValue <= 1000) {
                        maxValue = minValue + 1000;
                    }
                    videoViewDialog.seekTo(minValue);
                }
                // The corrected values are pushed back to rb, because the bar itself allowed the
                // handles to come closer together.
                rb.setSelectedMaxValue(maxValue);
                rb.setSelectedMinValue(minValue);
                txtStartTime.setText(getTimeForTrackFormat(minValue));
                txtEndTime.setText(getTimeForTrackFormat(maxValue));
                txtMidTime.setText(getTimeForTrackFormat(maxValue - minValue));
                rbs.setSelectedMinValue(minValue);
                rbs.setSelectedMaxValue(maxValue);
                // Stored so the next callback can tell which handle moved, and so the tick sends
                // this range.
                mintime = minValue;
                maxtime = maxValue;
            }
        });
        layout.addView(rbs);
        layout.addView(rb);
        rb.setSelectedMinValue(n1);
        rb.setSelectedMaxValue(n2);
        rbs.setSelectedMinValue(n1);
        rbs.setSelectedMaxValue(n2);
        // Disabled, the play bar ignores touches and only displays.
        rbs.setEnabled(false);
        rbs.setVisibility(View.INVISIBLE);
        // Closes the loading dialog from copyCreate. This also runs after later prepares, when the
        // dialog is already closed.
        prgDialog.dismiss();
    }

    /**
     * Created with the activity on the main thread, so its messages and the delayed runnable run
     * on the UI thread.
     */
    public class StateObserver extends Handler {
        /**
         * Keeps no more than one observer message queued at a time. It is cleared when that
         * message is handled.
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

        /**
         * Moves the play bar with the play position every 50 ms while playback is inside the
         * selection, and stops at the selection's end.
         */
        @Override
        public void handleMessage(Message msg) {
            // Cleared first, so that the delayed observerWork can queue the next message.
            alreadyStarted = false;
            rbs.setSelectedMaxValue(videoViewDialog.getCurrentPosition());
            if (videoViewDialog.isPlaying() && videoViewDialog.getCurrentPosition() < rb.getSelectedMaxValue()) {
                rbs.setVisibility(View.VISIBLE);
                postDelayed(observerWork, 50);
            } else {
                // The selection end was reached while playing, so the preview pauses and rewinds
                // to the start. If the user had paused, only the button and bar are reset.
                if (videoViewDialog.isPlaying()) {
                    videoViewDialog.pause();
                    videoViewDialog.seekTo(rb.getSelectedMinValue());
                    rbs.setSelectedMinValue(rb.getSelectedMinValue());
                }
                videoPlayBtn.setBackgroundResource(R.drawable.video_play);
                rbs.setVisibility(View.INVISIBLE);
            }
        }
    }

    void intentToService2() {
        // Clears the success flag before the service starts, as the other screens do.
        settings.SetSuccessFlagVideo(3);
        Intent intent = new Intent(ActivityConvert.this, Service2.class);
        // Each spinner sends its selected item as its display text, so Service2 gets the labels
        // exactly as the lists show them.
        intent.putExtra("button", 10);
        intent.putExtra("imagePath", videoPath);
        intent.putExtra("min", mintime);
        intent.putExtra("max", maxtime);
        intent.putExtra("Format..", spinnerFormat.getSelectedItem().toString());
        intent.putExtra("FPS..", spinnerFPS.getSelectedItem().toString());
        intent.putExtra("Res..", spinnerResolution.getSelectedItem().toString());
        intent.putExtra("Bitrate..", spinnerBitrate.getSelectedItem().toString());
        intent.putExtra("Abitrate..", spinnerAbitrate.getSelectedItem().toString());
        intent.putExtra("Rate..", spinnerRate.getSelectedItem().toString());
        intent.putExtra("Channel..", spinnerChannel.getSelectedItem().toString());
        startService(intent);
        // Must be true before pollProgress starts its polling loop.
        Service2.flag_complete = true;
    }

    /**
     * Builds the progress dialog whose prog and text views the poller updates. It can be closed
     * only by its cancel button, by failure or by completion.
     */
    void progressBarDialog() {
        progressdialog = new Dialog(ActivityConvert.this);
        progressdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressdialog.setContentView(R.layout.dialog_progress);
        progressdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView heading = (TextView) progressdialog.findViewById(R.id.heading);
        prog = (ProgressBar) progressdialog.findViewById(R.id.progressBar);
        text = (TextView) progressdialog.findViewById(R.id.progresstext);
        heading.setText("Converting Video");
        progressCancelButton = (Button) progressdialog.findViewById(R.id.progress_cancel_button);
        progressCancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears the guard so that the tick can start a new run after a cancel.
                tickClickedOneTime = false;
                progressdialog.dismiss();
                // The output path is read before the services are stopped.
                rotVideoPath = Service2.ofile;
                try {
                    ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                    List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);
                    // Kills the service processes, as the other screens' cancel buttons do.
                    for (int i = 0; i < services.size(); i++) {
                        // Up to 1000 running services are listed, and each one whose process name
                        // contains "ser" has its process killed. Any exception, including an
                        // interrupted sleep, is ignored.
                        if (services.get(i).process.contains("ser"))
                            android.os.Process.killProcess(services.get(i).pid);
                    }
                    // Waits one second before the service stops are sent.
                    Thread.sleep(1000);
                } catch (Exception o) {
                }
                stopService(new Intent(ActivityConvert.this, Service3.class));
                stopService(new Intent(ActivityConvert.this, Service2.class));
                // Makes the poller leave its loop and skip opening the preview or posting a
                // notification.
                progressDialogCanceledFlag = true;
                // The file the stopped run was writing is removed.
                deleteOutputFile(rotVideoPath);
            }
        });
        progressdialog.setCancelable(false);
        progressdialog.show();
    }

    /**
     * Deletes the file and its MediaStore row matched by path.
     */
    public void deleteOutputFile(String path) {
        // The return value of delete is not checked.
        new File(path).delete();
        // Removes the media index rows whose DATA column equals the path exactly.
        getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                MediaStore.Video.Media.DATA + "=?", new String[]{path});
    }

    /**
     * Polls on a new thread so the UI thread is never blocked. All view changes are posted back
     * through the two main-thread handlers.
     */
    public void pollProgress() {

        new Thread(new Runnable() {

            @Override
            public void run() {
                // Reset at the start of each run, so a cancel from an earlier run does not end
                // this one.
                progressDialogCanceledFlag = false;
                // Polls every 500 ms until the run ends, succeeds or is cancelled.
                while (Service2.flag_complete && settings.getSuccessFlagVideo() != 1
                        && !progressDialogCanceledFlag) {
                    mProgressStatus++;
                    // Each poll posts one UI update. Updates can pile up if the main thread is
                    // slower than 500 ms per update.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A flag of 2 is a failed run: the dialog closes, the toast tells and
                            // the completion step opens nothing.
                            if (settings.getSuccessFlagVideo() == 2) {
                                progressdialog.dismiss();
                                // Setting this stops the loop on its next check, and the
                                // completion step then does nothing but close the dialog.
                                progressDialogCanceledFlag = true;
                                tickClickedOneTime = false;
                                stopService(new Intent(ActivityConvert.this, Service2.class));
                                Toast.makeText(ActivityConvert.this,
                                        getString(R.string.error_toast_convert),
                                        Toast.LENGTH_LONG).show();
                                mHandler.removeCallbacks(null);
                            }
                            // Example: a value of 42.7 from progresscal is cast to 42 and shown as
                            // "42%".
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
                // Runs once when the loop ends, whether the run succeeded, failed, was cancelled
                // or flag_complete went false.
                progressHanler.post(new Runnable() {

                    @Override
                    public void run() {
                        // The output path for the preview or the notification comes from
                        // Service4's static field.
                        rotVideoPath = Service4.rotVideoPath;
                        if (!progressDialogCanceledFlag && isInFront) {
                            AdSettingsGoogle.RateInappcounterIncrease(ActivityConvert.this);
                            intentToPreviewActivity();
                        }
                        // In the background, a notification is posted in place of opening the
                        // preview.
                        if (!progressDialogCanceledFlag && !isInFront) {
                            AdSettingsGoogle.RateInappcounterIncrease(ActivityConvert.this);
                            showNotificationBar();
                        }
                        // The dialog may already have been dismissed by cancel or failure, so it
                        // is checked first. It is then dropped.
                        if (progressdialog != null && progressdialog.isShowing())
                            progressdialog.dismiss();
                        progressdialog = null;
                    }
                });
            }
        }).start();
    }

    public void intentToPreviewActivity() {
        Intent intent = new Intent(this, ActivityPreview.class);
        // NEW_TASK lets the preview start even from the posted runnable after the screen has lost
        // focus.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PathofOutputVideo", rotVideoPath);
        intent.putExtra("PathofInputVideo", videoPath);
        startActivity(intent);
        // The completion is handled, so onStart will not open the preview a second time.
        CompleteNotificationCreated = false;
    }

    public void showNotificationBar() {
        // onStart will open the preview when the user returns, and will clear the notification.
        CompleteNotificationCreated = true;
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, Service2.NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle("Video Changer")
                .setTicker("Video Converted")
                .setContentText("Video Converted Successfully")
                .setAutoCancel(true);
        // High priority applies from API 16 and the empty vibration pattern from API 21; older
        // releases skip them.
        if (Build.VERSION.SDK_INT >= 16) {
            mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            mBuilder.setVibrate(new long[0]);
        }
        Intent uploadIntent = new Intent(this, ActivityPreview.class);
        uploadIntent.putExtra("PathofOutputVideo", rotVideoPath);
        uploadIntent.putExtra("PathofInputVideo", videoPath);
        // Request code 0 with FLAG_UPDATE_CURRENT: a later notification's extras replace those in
        // an earlier pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0,
                uploadIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(pendingIntent);
        NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // ID 1 is fixed, so a new completion notification replaces the one shown before.
        mNotificationManager.notify(1, mBuilder.build());
    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleAnalytics.getInstance(ActivityConvert.this).reportActivityStart(this);
        // A completion that happened in the background opens the preview on return.
        if (CompleteNotificationCreated) {
            intentToPreviewActivity();
            ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        }
        // Cleared whether or not the preview was opened.
        CompleteNotificationCreated = false;
        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    @Override
    public void onPause() {
        AdSettingsGoogle.setUnsetBannerAd("onpause", this);
        super.onPause();
        // From now on, a prepare that follows the return to the screen keeps the chosen range.
        activityStarted = false;
        if (videoViewDialog.isPlaying()) {
            videoPlayBtn.setBackgroundResource(R.drawable.video_play);
            videoViewDialog.pause();
        }
        // From here until resume, a finished run posts a notification in place of opening the
        // preview.
        isInFront = false;
        if (rbs != null && rbs.getVisibility() == View.VISIBLE) {
            rbs.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        GoogleAnalytics.getInstance(ActivityConvert.this).reportActivityStop(this);
        // Released while the screen is not visible; onStart takes it again.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    protected void onDestroy() {
        AdSettingsGoogle.setUnsetBannerAd("ondestroy", this);
        // Released before super.onDestroy, if onStop has not done so already.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
    }
}
