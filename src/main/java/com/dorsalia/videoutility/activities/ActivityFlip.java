/*
 * Previews a video on a TextureView, lets the user pick a flip mode and a time range, and runs a
 * background service that writes the flipped file. The video path arrives as the "imagePath"
 * extra. Once the view's surface exists, Preview_mediaplayer builds a MediaPlayer and onPrepared
 * calls seekLayout to build the range bars. The mode buttons store a code in type, transform the
 * preview and rebuild the player; the flip button shows a progress dialog, starts Service2 with
 * type and the range, and starts pollProgress. That worker thread reads Service2 and the settings
 * flag, posts UI updates to the main thread, and at the end opens ActivityPreview or posts a
 * notification. Flags such as tickClickedOneTime, activityStarted, isInFront and
 * progressDialogCanceledFlag are shared by these steps and the lifecycle callbacks.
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
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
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
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorsalia.videoutility.R;
import com.dorsalia.videoutility.showad.AdSettingsGoogle;
import com.dorsalia.videoutility.staticthings.staticVariables;
import com.google.android.gms.analytics.GoogleAnalytics;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActivityFlip extends Activity implements TextureView.SurfaceTextureListener,MediaPlayer.OnPreparedListener,MediaPlayer.OnVideoSizeChangedListener{
	/**
	 * Source video path, set from the "imagePath" extra in copyCreate and again in onResume. The
	 * player, the service intent and the preview extras all read it.
	 */
	public static String videoPath;
	private TextView text;
	/**
	 * Bumped once per polling pass on the worker thread, then overwritten on the main thread with
	 * the progress bar's value.
	 */
	public static int mProgressStatus = 0;
	/**
	 * Set at the end of onCreate. The static DialogDefault reaches this activity's fields and
	 * methods only through it.
	 */
	public  static ActivityFlip context;
	RelativeLayout btnFlip,progresLayout,btnback;
	public ProgressBar progBar;
	ViewGroup layout;
	String camVideoFile;
	AppSettings settings;
	Button btn1,progressCancelButton;
	ImageView back_vertical,backback_vertical,back_horizontal,backback_horizontal,back_flip_default,backback_flip_default;
	Button btnver,btndefault,btnhor;
	private String viewSource; // source of video
	Dialog progressdialog;
	int mpDuration;
	String rotVideoPath;
	/**
	 * StateObserver sends no update while this is false. onPause clears it; onCreate and onResume
	 * set it.
	 */
	boolean appIsOnScreen = true;
	/**
	 * Stays true until a mode button, the flip button or onPause clears it. onPrepared uses it to
	 * tell the first preparation, which selects the whole video, from later ones, which keep the
	 * chosen range.
	 */
	boolean activityStarted = true;

	/**
	 * Decides how a finished run ends: true opens the preview screen, false posts a notification
	 * instead.
	 */
	public boolean isInFront = true;
	/**
	 * Set when the completion notification is posted. onStart then opens the preview directly and
	 * clears the notifications.
	 */
	public boolean CompleteNotificationCreated = false;
	int LIST_COLUMN_SIZE = 4;
	Intent intent = null;
	boolean tickClickedOneTime = false;
	/**
	 * Mode code: 0 none chosen, 4 vertical, 5 horizontal, 12 default. It is sent to Service2 as
	 * the "button" extra and drives selectedButton, and onResume replays the matching button
	 * click.
	 */
	int type=0;
	/**
	 * Set when the default dialog starts a run, so that cancelling that run puts type back to 0.
	 */
	boolean nothingWasSelected= false;
	public Button videoPlayBtn;
	LinearLayout ll;
	public int totalVideoDuration=0;
	RangeSeekBar<Integer> rb;
	RangePlaySeekBar<Integer> rbs;
	/**
	 * Full video length in milliseconds, taken from onPrepared. seekLayout falls back to
	 * mpDuration while this is still 0.
	 */
	public int MP_DURATION;
	/**
	 * Current selected range in milliseconds. Both go to the service as "min" and "max", and the
	 * range listener compares new values with them to tell which thumb moved.
	 */
	int mintime, maxtime; 
	TextView txtStartTime,txtMidTime,txtEndTime;
	PowerManager.WakeLock wakeLock;
	File dir;
	int rotateAngle = 0;
	Boolean defaultSelected = false;
	ProgressBar prog;
	int reverseDot = 0;
	public ProgressDialog prgDialog;
	Dialog dialog;

	int count,p;
	String notifyDots = "";
	
	
	private Handler nHandler = new Handler();
	private Handler progressHanler = new Handler();
	
	
	
	private Handler mHandler = new Handler();

	private TextureView mPreview;
	/**
	 * Volatile because the main thread sets it (cancel button, error runnable) while the polling
	 * thread reads it between sleeps.
	 */
	volatile Boolean progressDialogCanceledFlag = false;
	private MediaPlayer mMediaPlayer;
	/**
	 * While true, onPrepared skips adjustAspectRatio, so the mirrored transform from
	 * adjustAspectRatio2 stays in place. onPause clears it.
	 */
	Boolean buttonclicked = false;
	/**
	 * Surface over the TextureView's texture. Every new player is pointed at it, so it must exist
	 * before Preview_mediaplayer runs.
	 */
	Surface s;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// copyCreate looks up views, so the layout must be set first.
		setContentView(R.layout.activity_flip);
		AdSettingsGoogle.ShowingAd(ActivityFlip.this, 104, true, "Flip_Activity");
		appIsOnScreen = true;
		tickClickedOneTime = false;
		copyCreate();
		// Assigned after copyCreate; it is first needed when the flip button opens DialogDefault.
		context = this;
	}
	
	@Override
	protected void onResume() {
		AdSettingsGoogle.setUnsetBannerAd("onresume", ActivityFlip.this);
		super.onResume();
		// On return to the screen the existing player is prepared again; any IllegalStateException
		// or IOException is only printed.
		try{
			if(mMediaPlayer!=null){
				mMediaPlayer.prepare();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		appIsOnScreen = true;
		tickClickedOneTime = false;
		isInFront = true;
		viewSource = getIntent().getStringExtra("imagePath");
		videoPath = viewSource;
		// Replays the last chosen mode's click, which rebuilds the player and its transform. With
		// type 0 nothing is clicked.
		if (type==4)
			btnver.performClick();
		if (type==5)
			btnhor.performClick();
		if (type==12)
			btndefault.performClick();
	}
	
	/**
	 * Scales the preview so the whole video fits the view with its aspect ratio kept, centred.
	 * Example: a 1080x1920 view and a 1920x1080 video give a ratio of 0.5625 and newHeight 607,
	 * which fits, so the width stays 1080, xoff is 0 and yoff is (1920 - 607) / 2 = 656.
	 */
	private void adjustAspectRatio(int videoWidth, int videoHeight) {
		int viewWidth = mPreview.getWidth();
		int viewHeight = mPreview.getHeight();
		if(staticVariables.logAreOpen)
		{
		Log.e("FlipMain", "value of videoWidth is" + videoWidth);
		Log.e("FlipMain", "value of videoHeight is" + videoHeight);
		Log.e("FlipMain", "value of viewWidth is" + viewWidth);
		Log.e("FlipMain", "value of viewHeight is" + viewHeight);
		}
		double aspectRatio = (double) videoHeight / videoWidth;

		int newWidth, newHeight;
		newHeight = (int) (viewWidth * aspectRatio);
		if (viewHeight > newHeight) {
			newWidth = viewWidth;
		} else {
			newHeight = viewHeight;
			newWidth = (int) (viewHeight / aspectRatio);
		}
		int xoff = (viewWidth - newWidth) / 2;
		int yoff = (viewHeight - newHeight) / 2;

		Matrix txform = new Matrix();
		mPreview.getTransform(txform);
		// setScale replaces the transform just read, so scales from earlier calls do not pile up.
		txform.setScale((float) newWidth / viewWidth, (float) newHeight
				/ viewHeight);

		txform.postTranslate(xoff, yoff);
		mPreview.setTransform(txform);

	}
	/**
	 * Same fit as adjustAspectRatio, plus a left-right mirror about the view's centre unless
	 * defaultSelected is set. When the video is narrower than the view, the offset sign flips with
	 * the mirror. Example: a 1080x1600 view and a 720x1280 video give newHeight 1600 and newWidth
	 * 900. Mirrored, the picture spans 180 to 1080, and an xoff of -90 moves it to 90 to 990, the
	 * same centred span the default case reaches with +90.
	 */
	private void adjustAspectRatio2(int videoWidth, int videoHeight) {
		int viewWidth = mPreview.getWidth();
		int viewHeight = mPreview.getHeight();
		if(staticVariables.logAreOpen)
		{
		Log.e("FlipMain", "value of videoWidth is" + videoWidth);
		Log.e("FlipMain", "value of videoHeight is" + videoHeight);
		Log.e("FlipMain", "value of viewWidth is" + viewWidth);
		Log.e("FlipMain", "value of viewHeight is" + viewHeight);
		}
		double aspectRatio = (double) videoHeight / videoWidth;
		if(staticVariables.logAreOpen)
		Log.e("FlipMain", "value of aspect ratio of video is" + aspectRatio);

		int newWidth, newHeight;
		newHeight = (int) (viewWidth * aspectRatio);
		int xoff = 0;
		int yoff = 0;
		if (viewHeight > newHeight) {
			// In this branch newWidth equals viewWidth, so xoff is 0 and the mirror maps the
			// picture onto itself.
			newWidth = viewWidth;
			xoff = (viewWidth - newWidth) / 2;
			yoff = (viewHeight - newHeight) / 2;
			if(staticVariables.logAreOpen)
			{
			Log.e("FlipMain", "1value of newWidth is" + newWidth);
			Log.e("FlipMain", "1value of newHeight is" + newHeight);
			}

		} else {
			newHeight = viewHeight;
			newWidth = (int) (viewHeight / aspectRatio);
			if(!defaultSelected)
				xoff = -(viewWidth - newWidth) / 2;
			else 
				xoff = (viewWidth - newWidth) / 2;
			yoff = (viewHeight - newHeight) / 2;
			if(staticVariables.logAreOpen)
			{
			Log.e("FlipMain", "2value of newWidth is" + newWidth);
			Log.e("FlipMAin", "2value of newHeight is" + newHeight);
			}
		}
		if(staticVariables.logAreOpen)
		{
		Log.e("FlipMAin", "value of xoff is" + xoff);
		Log.e("FlipMAin", "value of yoff is" + yoff);
		}

		Matrix txform = new Matrix();
		mPreview.getTransform(txform);
		txform.setScale((float) newWidth / viewWidth, (float) newHeight
				/ viewHeight);

		// mirror horizontally unless the default orientation is selected
		if(!defaultSelected)
			txform.postScale(-1, 1, viewWidth/2, 0);
		txform.postTranslate(xoff, yoff);
		mPreview.setTransform(txform);
	}

	/**
	 * Makes a new player on surface s for videoPath and prepares it at once. It overwrites
	 * mMediaPlayer, so callers release the old player first.
	 */
	public void Preview_mediaplayer() {
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setDataSource(videoPath);
			mMediaPlayer.setSurface(s);
			mMediaPlayer.prepare();
			mMediaPlayer.setOnPreparedListener(this);
			mMediaPlayer.setOnVideoSizeChangedListener(this);
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
			// An unreadable or unplayable video: onPrepared never comes to close "Loading...".
			prgDialog.dismiss();
		}
	}
	@Override
	public void onBackPressed() {
		
		super.onBackPressed();
		// Releasing and clearing the player here means onDestroy finds null and skips its own
		// release.
		if (mMediaPlayer != null) {
			if (mMediaPlayer.isPlaying())
				mMediaPlayer.pause();
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;

		}
		finish();
	}
	/**
	 * Runs once from onCreate: reads the extra, takes the wake lock, finds the views and wires
	 * every button.
	 */
	public void copyCreate() {
		if(staticVariables.logAreOpen)
		Log.e("FlipMAin", "You are in FlipMain.java");
		isInFront = true;
		activityStarted = true;
		// Smaller screen side divided by 100, in whole numbers: a 1080 x 2340 screen gives 10.
		LIST_COLUMN_SIZE = getDimension() / 100;
		totalVideoDuration=0;
		PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
		wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");
		// Checking isHeld avoids a second acquire. The lock is released in onStop and onDestroy,
		// taken again in onStart, and keeps the screen on, dimmed, while the activity is shown.
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		viewSource = getIntent().getStringExtra("imagePath");
		videoPath = viewSource;
		settings = AppSettings.getSettings(ActivityFlip.this);
		videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
		btnFlip = (RelativeLayout) findViewById(R.id.FlipButton);
		btnback = (RelativeLayout) findViewById(R.id.backButton);
		btnver = (Button) findViewById(R.id.vertical);
		btnhor = (Button) findViewById(R.id.horizontal);
		btndefault = (Button) findViewById(R.id.bdefault);
		back_flip_default = (ImageView) findViewById(R.id.back_flip_default);
		backback_flip_default = (ImageView)findViewById(R.id.backback_flip_default);
		back_horizontal = (ImageView) findViewById(R.id.back_horizontal);
		backback_horizontal = (ImageView)findViewById(R.id.backback_horizontal);
		back_vertical = (ImageView) findViewById(R.id.back_vertical);
		backback_vertical = (ImageView)findViewById(R.id.backback_vertical);

		buttonEffect(videoPlayBtn);
		buttonEffectNew(btnFlip);
		buttonEffectNew(btnback);

		txtStartTime = (TextView) findViewById(R.id.left_pointer);
		txtMidTime = (TextView) findViewById(R.id.mid_pointer);
		txtEndTime = (TextView) findViewById(R.id.right_pointer);
		ll = (LinearLayout) findViewById(R.id.ImgLayout);
		ll.setVisibility(View.GONE);
		
		// Called on the main thread, so the dialog shows at once and prgDialog exists before the
		// surface callback can create the player. seekLayout or the error path in
		// Preview_mediaplayer closes it.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				prgDialog = ProgressDialog.show(ActivityFlip.this, "", "Loading...", true);
			}
		});
		// Only registers the surface listener; the player is built later, when the surface becomes
		// available.
		VideoSeekBar();
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mMediaPlayer.isPlaying())
					mMediaPlayer.pause();
				if(mMediaPlayer != null){
					mMediaPlayer.stop();
					mMediaPlayer.release();
					mMediaPlayer = null;
				}
				finish();				
			}
		});
		btnFlip.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cleared so any later preparation keeps the chosen range instead of resetting it
				// to the whole video.
				activityStarted = false;
				
				// The preview is paused before a run starts; an exception here, such as one from a
				// null player, is ignored.
				try{
					if(mMediaPlayer.isPlaying()){
						videoPlayBtn.setBackgroundResource(R.drawable.video_play);
						mMediaPlayer.pause();
					}
					}catch(Exception e){}
				
				// tickClickedOneTime stops a second flip from starting while one is running. It is
				// cleared by cancel, by the error path, by the default dialog's cancel button or
				// the back key, and by onResume.
				if(!tickClickedOneTime){
					tickClickedOneTime = true;
				try{
					// Stops a Service2 left from an earlier run before a new one starts.
					stopService(new Intent(ActivityFlip.this, Service2.class));
					}catch(Exception e){}
				
				if (type == 0){
					// No mode is chosen yet, so the dialog offers the default mode; its OK button
					// runs the same three steps as the branch below.
					new DialogDefault(context).show();
				} else {
					// The order matters. progressBarDialog creates prog and text, which the
					// runnables posted by pollProgress write to. intentToService2 resets the
					// success flag and sets Service2.flag_complete, which the loop condition
					// reads.
					progressBarDialog();
					intentToService2();
					pollProgress();
							
				}
				
			}
			}
		});
		
		
		// Default mode: no rotation and no mirror. adjustAspectRatio2 reads the video size from
		// the current player before it is released, then a new player is built so onPrepared runs
		// again with buttonclicked set.
		btndefault.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activityStarted = false;
				type = 12;
				selectedButton();
				if(staticVariables.logAreOpen)
				Log.e("FlipMain", "you have clicked vertical flip button");
				buttonclicked = true;
				defaultSelected = true;
				rotateAngle = 0;
				if (rotateAngle > 270) {
					rotateAngle = 0;
				}
				// The preview is hidden while the player is swapped and shown again afterwards.
				mPreview.setVisibility(View.INVISIBLE);
				mPreview.setRotation(rotateAngle);
				adjustAspectRatio2(mMediaPlayer.getVideoWidth(),
						mMediaPlayer.getVideoHeight());
				if(mMediaPlayer!= null){
				mMediaPlayer.stop();
				mMediaPlayer.release();
				}
				Preview_mediaplayer();
				mPreview.setVisibility(View.VISIBLE);
				if(staticVariables.logAreOpen)
				Log.e("FlipMAin", "you have clicked default button");
			}
		});

		// Vertical mode: the view is turned 180 degrees and adjustAspectRatio2 mirrors it left to
		// right, which together show the picture mirrored top to bottom.
		btnver.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activityStarted = false;
				type = 4;
				selectedButton();
				if(staticVariables.logAreOpen)
				Log.e("FlipMain", "you have clicked vertical flip button");
				buttonclicked = true;
				defaultSelected = false;
				rotateAngle = 0;
				rotateAngle = rotateAngle + 180;
				if (rotateAngle > 270) {
					rotateAngle = 0;
				}
				mPreview.setVisibility(View.INVISIBLE);
				mPreview.setRotation(rotateAngle);
				adjustAspectRatio2(mMediaPlayer.getVideoWidth(),
						mMediaPlayer.getVideoHeight());
				if(mMediaPlayer != null){
				mMediaPlayer.stop();
				mMediaPlayer.release();
				}
				Preview_mediaplayer();
				mPreview.setVisibility(View.VISIBLE);
			}
		});

		// Horizontal mode: no rotation, only the left-right mirror from adjustAspectRatio2.
		btnhor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activityStarted = false;
				type = 5;
				selectedButton();
				if(staticVariables.logAreOpen)
				Log.e("FlipMAin", "you have clicked 180 degree button");
				buttonclicked = true;
				defaultSelected = false;
				rotateAngle = 0;

				if (rotateAngle > 270) {
					rotateAngle = 0;
				}
				mPreview.setVisibility(View.INVISIBLE);
				mPreview.setRotation(rotateAngle);
				adjustAspectRatio2(mMediaPlayer.getVideoWidth(),
						mMediaPlayer.getVideoHeight());
				if(mMediaPlayer != null){
				mMediaPlayer.stop();
				mMediaPlayer.release();
				}
				Preview_mediaplayer();
				mPreview.setVisibility(View.VISIBLE);
			}
		});
	
	}

	/**
	 * Tints the background while pressed and clears it on release. Returning false leaves the
	 * event unconsumed, so the view's click listener still fires.
	 */
	public static void buttonEffect(View button) {
		button.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v.getBackground().setColorFilter(0xff01b487,
							PorterDuff.Mode.SRC_ATOP);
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
	 * Same pressed effect as buttonEffect with a different tint colour, used for the layout
	 * buttons.
	 */
	public static void buttonEffectNew(View button) {
		button.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v.getBackground().setColorFilter(0x80000000,
							PorterDuff.Mode.SRC_ATOP);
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
	 * Binds the TextureView's surface events to this activity and the play button to
	 * performVideoViewClick.
	 */
	public void VideoSeekBar() {
		Matrix txform = new Matrix();
		mPreview = (TextureView) findViewById(R.id.playback_video);
		mPreview.setSurfaceTextureListener(this);
		videoPlayBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				performVideoViewClick();
			}
		});
	}

	/**
	 * The first field is whole minutes (ms / 60000) and the second is the leftover seconds, padded
	 * to two digits. Example: 125000 ms gives "2:05", or "02:05" when showLeadingZeroAlways is
	 * true. Both branches of the hours test append the same text.
	 */
	public static String getTimeForTrackFormat(int timeInMilSec,
			boolean showLeadingZeroAlways) {
		int hours = timeInMilSec / (60 * 1000);
		int minutes = (timeInMilSec - hours * 60 * 1000) / 1000;
		String text = "";
		if (showLeadingZeroAlways && hours < 10)
			text = "0";
		if (hours < 10) {
			text += hours + ":";
		} else {
			text += hours + ":";
		}
		if (minutes < 10) {
			text += "0" + minutes;
		} else {
			text += minutes;
		}
		return text;
	}

	/**
	 * Toggles playback within the selected range; both branches first seek to the range start.
	 */
	private void performVideoViewClick() {		
		// The range bars exist only once the video has prepared.
		if (rb == null)
			return;
		if (mMediaPlayer.isPlaying()) {
			mMediaPlayer.pause();
			mMediaPlayer.seekTo(rb.getSelectedMinValue());
			videoPlayBtn.setBackgroundResource(R.drawable.video_play);
			rbs.setVisibility(View.INVISIBLE);
		} else {
			mMediaPlayer.seekTo(rb.getSelectedMinValue());
			mMediaPlayer.start(); 
			// The play bar starts at the current position. StateObserver then moves it every 50 ms
			// until the range end or a pause.
			rbs.setSelectedMaxValue(mMediaPlayer.getCurrentPosition());
			videoStateObserver.startVideoProgressObserving();
			videoPlayBtn.setBackgroundResource(R.drawable.video_pause);
			rbs.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Multiplies by the screen density and rounds to the nearest whole number: 10 at density 2.625
	 * gives (int)(26.25 + 0.5) = 26.
	 */
	private int convertToDp(int i) {
		final float density = getResources().getDisplayMetrics().density;
		return (int) (i * density + 0.5f);
	}

	/**
	 * Lets the screen sleep again and frees the player if one is still held.
	 */
	@Override
	protected void onDestroy() {
		AdSettingsGoogle.setUnsetBannerAd("ondestroy", ActivityFlip.this);
		totalVideoDuration = 0;

		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		if (mMediaPlayer != null)
			mMediaPlayer.release();
		super.onDestroy();
	}

	/**
	 * Builds two range bars over 0..MP_DURATION in the seekLayout container: rb holds the user's
	 * selection and rbs, disabled, shows the playback position. It runs on every preparation, so
	 * bars from the previous call are removed first, and it ends by closing the loading dialog.
	 */
	public void seekLayout(int startTime, int endTime) {
		txtStartTime.setText("" + getTimeForTrackFormat(startTime));
		txtEndTime.setText("" + getTimeForTrackFormat(endTime));
		txtMidTime.setText(""
				+ getTimeForTrackFormat((endTime - startTime)));

		if(layout!=null){
			layout.removeAllViews();
			layout = null;
			rb = null;
			rbs = null;
		}
		layout = (ViewGroup) findViewById(R.id.seekLayout);
		if(MP_DURATION==0)
			MP_DURATION  = mpDuration;
		 rb = new RangeSeekBar<Integer>(0,
				MP_DURATION, this);
		 rbs = new RangePlaySeekBar<Integer>(0,
				MP_DURATION, this);
		// The listener finds the moved thumb by comparing with mintime and maxtime. Example: with
		// maxtime 10000 unchanged and the lower thumb dragged to 9500, the gap of 500 is at most
		// 1000, so the start becomes 9000 and the player seeks there. If both values changed,
		// neither branch runs, so there is no clamp and no seek.
		rb.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar,
					Integer minValue, Integer maxValue) {
				
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.pause();
					videoPlayBtn.setBackgroundResource(R.drawable.video_play);
				}
				// keep the selected range at least one second long
				if (maxtime == maxValue)
				{
					if ((maxValue - minValue) <= 1000)
						minValue = maxValue - 1000;
					mMediaPlayer.seekTo(minValue);	
				}
				else if (mintime == minValue)
				{
					if ((maxValue - minValue) <= 1000)
						maxValue = minValue + 1000;
					mMediaPlayer.seekTo(minValue);
				}
				
				// Writes the clamped values back so the bar shows them, then copies them into the
				// labels, rbs, mintime and maxtime.
				rb.setSelectedMaxValue(maxValue);
				rb.setSelectedMinValue(minValue);					
				int startTime = minValue;
				int endTime = maxValue;
				txtStartTime.setText(""
						+ getTimeForTrackFormat(startTime));
				txtEndTime
						.setText(""
								+ getTimeForTrackFormat(endTime));
				txtMidTime.setText(""
						+ getTimeForTrackFormat(endTime
								- startTime));
				
				rbs.setSelectedMinValue(minValue);
				rbs.setSelectedMaxValue(maxValue);				
				mintime = minValue;
				maxtime = maxValue;

			}
		});

		// add RangeSeekBar to pre-defined layout
		layout.addView(rbs);
		layout.addView(rb);
		rb.setSelectedMinValue(startTime);
		rb.setSelectedMaxValue(endTime);
		rbs.setSelectedMinValue(startTime);
		rbs.setSelectedMaxValue(endTime);
		
		// rbs only displays a position; it stays hidden until playback starts.
		rbs.setEnabled(false);
		rbs.setVisibility(View.INVISIBLE);
		prgDialog.dismiss();
	}

	/**
	 * Using the smaller side gives the same result in portrait and landscape.
	 */
	private int getDimension() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;

		int width = metrics.widthPixels;

		return Math.min(height, width);
	}

	/**
	 * Scales by the physical horizontal dpi over the 160 dpi baseline, not by density: 10 dp at
	 * xdpi 320 gives 20 px.
	 */
	public int dpToPx(int dp) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}

	/**
	 * Formats as HH:MM:SS. Example: 3725000 ms gives 1 hour, 62 - 60 = 2 minutes and 3725 - 3720 =
	 * 5 seconds, so "01:02:05".
	 */
	public static String getTimeForTrackFormat(int timeInMilSec) {
		return String.format(
				"%02d:%02d:%02d",
				TimeUnit.MILLISECONDS.toHours(timeInMilSec),
				TimeUnit.MILLISECONDS.toMinutes(timeInMilSec)
						- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
								.toHours(timeInMilSec)),
				TimeUnit.MILLISECONDS.toSeconds(timeInMilSec)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
								.toMinutes(timeInMilSec)));

	}

	/**
	 * Like the three-field form but drops the hours: 3725000 ms gives "02:05".
	 */
	public static String getTimeForTrackFormat2(int timeInMilSec) {
		return String.format("%02d:%02d",
				TimeUnit.MILLISECONDS.toMinutes(timeInMilSec)
						- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS
								.toHours(timeInMilSec)),
				TimeUnit.MILLISECONDS.toSeconds(timeInMilSec)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS
								.toMinutes(timeInMilSec)));

	}
	/**
	 * Waits on a new thread, sleeping 500 ms per pass while Service2.flag_complete is true. It
	 * stops early when the success flag reads 1 or when progressDialogCanceledFlag is set. Each
	 * pass posts a UI update to mHandler, and after the loop a final runnable goes to
	 * progressHanler; both handlers were made on the main thread.
	 */
	public void pollProgress() {
		new Thread(new Runnable() {

			public void run() {
				if(staticVariables.logAreOpen)
				{
				Log.e("flip.java", "value of flag_complete  "
						+ Service2.flag_complete);
				Log.e("flip.java", "value of mProgressStatus  "
						+ mProgressStatus);
				Log.e("flip.java", "value of getSuccessFlagVideo()  "
						+ settings.getSuccessFlagVideo());
				}
				// Reset so a cancel from an earlier run does not end this one.
				progressDialogCanceledFlag = false;
				while (Service2.flag_complete) {
					if(settings.getSuccessFlagVideo() == 1){
						break;
					}
					if (progressDialogCanceledFlag) {
						break;
					}
					mProgressStatus++;
					mHandler.post(new Runnable() {
						public void run() {
							// Flag 2 is the error case. Setting progressDialogCanceledFlag ends
							// the loop on its next check and makes the final runnable skip both
							// the preview and the notification.
							if(settings.getSuccessFlagVideo() == 2){
								progressdialog.dismiss();
								progressDialogCanceledFlag = true;
								tickClickedOneTime = false;
								type = 0;
								selectedButton();
								stopService(new Intent(ActivityFlip.this, Service2.class));
								Toast.makeText(ActivityFlip.this, getString(R.string.error_toast_flip), Toast.LENGTH_LONG).show();
								mHandler.removeCallbacks(null);
							}
							
							// Progress percentage from Service2, shown on the bar and as text;
							// prog and text come from progressBarDialog.
							p = (int) Service2.progresscal();
							if(staticVariables.logAreOpen)
								Log.e("error ", "value of p is" + p);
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
					progressHanler.post(new Runnable() {

						@Override
						public void run() {
							// Read on the main thread after the loop ends, just before the run
							// goes to the preview screen or the notification.
							rotVideoPath = Service4.rotVideoPath;
							// The two tests below split on isInFront, so a run that was not
							// cancelled ends in exactly one of preview or notification.
							if (!progressDialogCanceledFlag && isInFront) {
								AdSettingsGoogle.RateInappcounterIncrease(ActivityFlip.this);
								intentToPreviewActivity();
							}
							if(staticVariables.logAreOpen)
							Log.e("FlipMain", "rotVideoPath is " + rotVideoPath);

							if (!progressDialogCanceledFlag && !isInFront) {
								AdSettingsGoogle.RateInappcounterIncrease(ActivityFlip.this);
								showNotificationBar();
							}
							
							try {

								// The dialog may already be gone through cancel or the error path;
								// the reference is cleared either way.
								if (null != progressdialog
										&& progressdialog.isShowing()) {
									progressdialog.dismiss();
								}
							} catch (Exception e) {
								// nothing
							} finally {
								progressdialog = null;
							}
						}

					});

				} catch (Exception e) {
					// nothing
				}

			}
		
		}).start();
	
	}
	/**
	 * Hands both paths to ActivityPreview. The flag is cleared so onStart does not open the
	 * preview a second time.
	 */
	public void intentToPreviewActivity() {
		Intent intent = new Intent(ActivityFlip.this, ActivityPreview.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("PathofOutputVideo", rotVideoPath);
		intent.putExtra("PathofInputVideo", videoPath);
		startActivity(intent);
		CompleteNotificationCreated = false;
	}

	/**
	 * Posts notification id 1, so a later one replaces it. FLAG_UPDATE_CURRENT makes the tap
	 * intent carry the latest paths. Priority is raised on API 16 and up, and an empty vibrate
	 * pattern is set on API 21 and up.
	 */
	public void showNotificationBar() {
		CompleteNotificationCreated = true;
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(this, Service2.NOTIFICATION_CHANNEL_ID)
				.setSmallIcon(R.drawable.app_icon).setContentTitle("Video Changer")
				.setTicker("Video Fliped").setContentText("Video Fliped Successfully")
				.setAutoCancel(true);
			if (Build.VERSION.SDK_INT >= 16) {
				mBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
			}
			if (Build.VERSION.SDK_INT >= 21) {
				mBuilder.setVibrate(new long[0]);
			}
		Intent resultIntent = new Intent(ActivityFlip.this, ActivityPreview.class);
		resultIntent.putExtra("PathofOutputVideo", rotVideoPath);
		resultIntent.putExtra("PathofInputVideo", videoPath);
		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0,
				resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(1, mBuilder.build());

	}

	
	/**
	 * Reports the stop to Google Analytics and releases the wake lock so the screen can sleep
	 * while the activity is away.
	 */
	protected void onStop() {
	  super.onStop();
	  GoogleAnalytics.getInstance(this).reportActivityStop(this);
	  if (wakeLock.isHeld()) {
		  wakeLock.release();
	  }
	}
    
	@Override
	protected void onStart() {
	  super.onStart();
	  GoogleAnalytics.getInstance(this).reportActivityStart(this);
	  // A run that finished while the screen was away goes straight to the preview on return, and
	  // all of this app's notifications are cleared.
	  if (CompleteNotificationCreated) {
			intentToPreviewActivity();
			NotificationManager nMgr = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			nMgr.cancelAll();
		}
		CompleteNotificationCreated = false;
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
	}
	
	/**
	 * Pauses playback, hides the play bar and marks the screen as away, so a run that ends now
	 * posts a notification.
	 */
	@Override
	public void onPause() {
		AdSettingsGoogle.setUnsetBannerAd("onpause", ActivityFlip.this);
		activityStarted = false;
		super.onPause();
		
		 try{
			 if(mMediaPlayer.isPlaying()){
		     videoPlayBtn.setBackgroundResource(R.drawable.video_play);
		     mMediaPlayer.pause();
			 }
	     }catch(Exception e)
	     {
	    	//nothing 
	     }
		appIsOnScreen = false;
		// Cleared so the next preparation uses the plain fit, unless onResume's replayed click
		// sets it again.
		buttonclicked = false;
		if (rbs!=null)
		if (rbs.getVisibility() == View.VISIBLE) {
			rbs.setVisibility(View.INVISIBLE);
		}
		isInFront = false;
	}
	
	/**
	 * Called after each preparation. The first one selects the whole video and leaves the player
	 * paused 300 ms in. Later ones keep mintime and maxtime, or select the whole video when no
	 * range bar exists yet, and leave the player paused at the range start.
	 */
	public void onPrepared(MediaPlayer mp) {
		mpDuration = mp.getDuration();
		if (!buttonclicked)
		adjustAspectRatio(mp.getVideoWidth(), mp.getVideoHeight());
		if(activityStarted == true){
			mintime = 0;
			maxtime = mp.getDuration();
			MP_DURATION = mp.getDuration();
			seekLayout(0 ,MP_DURATION);
			mp.start();
			mp.pause();
			mp.seekTo(300);
		}
		else {
			if(rb == null)
			{
			mintime = 0;
			maxtime = mpDuration;
			}
			seekLayout(mintime, maxtime);
			
			mp.start();
			mp.pause();
			mp.seekTo(mintime);
		}

		
	}
	
	/**
	 * Shows the non-cancelable progress dialog and sets prog and text, which pollProgress updates.
	 */
	void progressBarDialog() {
		if(staticVariables.logAreOpen)
		Log.e("FlipMAin", "before progressDialog");
		progressdialog = new Dialog(this);
		progressdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressdialog.setContentView(R.layout.dialog_progress);
		progressdialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		TextView head = (TextView) progressdialog.findViewById(R.id.heading);

		prog = (ProgressBar) progressdialog.findViewById(R.id.progressBar);

		text = (TextView) progressdialog.findViewById(R.id.progresstext);

		head.setText("Flipping Video");
		progressCancelButton = (Button) progressdialog.findViewById(R.id.progress_cancel_button);
		progressCancelButton.setOnClickListener(new View.OnClickListener() {

			// On cancel, this restores type 0 for a run started from the default dialog. It then
			// kills running services whose process name contains "ser" (up to 1000 listed) and
			// waits one second. Next it stops Service3 and Service2, sets the flag that ends the
			// polling loop, and deletes the partial output at Service2.ofile. Exceptions in the
			// kill block are ignored, so the stops and the delete still run.
			@Override
			public void onClick(View v) {
				if(nothingWasSelected){
					type = 0;
					nothingWasSelected = false;
				}
				tickClickedOneTime = false;
				progressdialog.dismiss();
				rotVideoPath = Service2.ofile;				
				try {
					ActivityManager am = (ActivityManager) ActivityFlip.this
							.getSystemService(Context.ACTIVITY_SERVICE);
					List<ActivityManager.RunningServiceInfo> rs = am.getRunningServices(1000);

					for (int i = 0; i < rs.size(); i++) {
						ActivityManager.RunningServiceInfo rsi = rs.get(i);
						if (rs.get(i).process.contains("ser")) {
							int Id = rsi.pid;
							if(staticVariables.logAreOpen)
							Log.e("FlipMAin", "Id value is" + Id);
							android.os.Process.killProcess(Id);
							if(staticVariables.logAreOpen)
							Log.e("FlipMain", "Id value is" + Id);
						}
					}
					Thread.sleep(1000);
				} catch (Exception e) { }
				stopService(new Intent(ActivityFlip.this, Service3.class));
				stopService(new Intent(ActivityFlip.this, Service2.class));

				progressDialogCanceledFlag = true;
				deleteOutputFile(rotVideoPath);
				
			}
		});
		progressdialog.setCancelable(false);
		progressdialog.show();
		if(staticVariables.logAreOpen)
		Log.e("FlipMAin",
				"afterrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrr progressDialog");

	}
	
	/**
	 * Deletes the file and its MediaStore row matched on the DATA path, so the media index does
	 * not list a file that no longer exists.
	 */
	public void deleteOutputFile(String filePath) {
		File file = new File(filePath);
		file.delete();
		getContentResolver().delete(
				MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				MediaStore.Video.Media.DATA + "=?", new String[] { filePath });
	}
	
	/**
	 * Shows the highlight pair of images for the current type and hides the others. Type 0 hides
	 * all; any other value changes nothing.
	 */
	public void selectedButton() {

		if (type == 12) {
			 back_flip_default.setVisibility(View.VISIBLE);
			 backback_flip_default.setVisibility(View.VISIBLE);
			 back_horizontal.setVisibility(View.GONE);
			 backback_horizontal.setVisibility(View.GONE);
			 back_vertical.setVisibility(View.GONE);
			 backback_vertical.setVisibility(View.GONE);
		}
		if (type == 4) {
			 back_flip_default.setVisibility(View.GONE);
			 backback_flip_default.setVisibility(View.GONE);
			 back_horizontal.setVisibility(View.GONE);
			 backback_horizontal.setVisibility(View.GONE);
			 back_vertical.setVisibility(View.VISIBLE);
			 backback_vertical.setVisibility(View.VISIBLE);
		}
		if (type == 5) {
			 back_flip_default.setVisibility(View.GONE);
			 backback_flip_default.setVisibility(View.GONE);
			 back_horizontal.setVisibility(View.VISIBLE);
			 backback_horizontal.setVisibility(View.VISIBLE);
			 back_vertical.setVisibility(View.GONE);
			 backback_vertical.setVisibility(View.GONE);
		}
		
		if (type == 0) {
			 back_flip_default.setVisibility(View.GONE);
			 backback_flip_default.setVisibility(View.GONE);
			 back_horizontal.setVisibility(View.GONE);
			 backback_horizontal.setVisibility(View.GONE);
			 back_vertical.setVisibility(View.GONE);
			 backback_vertical.setVisibility(View.GONE);
		}
	}
	
	void intentToService2() {
		// The flag is reset to 3 before the service starts, so a 1 (success) or 2 (error) left
		// from an earlier run does not end the polling loop in pollProgress as soon as it begins.
		settings.SetSuccessFlagVideo(3);
		if(staticVariables.logAreOpen)
		Log.e("FlipMAin", "you have clicked Flip button");
		// The extras carry the mode code, the source path and the selected range.
		Intent intent2 = new Intent(ActivityFlip.this, Service2.class);
		intent2.putExtra("button", type);
		intent2.putExtra("imagePath", videoPath);
		intent2.putExtra("min", mintime);
		intent2.putExtra("max", maxtime);
		startService(intent2);
		// Set after startService; pollProgress loops while it stays true.
		Service2.flag_complete = true;
		
	}
	
	/**
	 * Handler that moves the play bar with playback. startVideoProgressObserving sends message 0
	 * when the screen is shown. handleMessage moves rbs to the current position and posts
	 * observerWork again after 50 ms while the player plays before the range end. Example: with a
	 * range of 2000 to 5000 ms, the first message after 5000 pauses, seeks back to 2000 and hides
	 * the bar.
	 */
	public class StateObserver extends Handler {

		private boolean alreadyStarted = false;
		private Runnable observerWork = new Runnable() {

			@Override
			public void run() {
				startVideoProgressObserving();
			}
		};

		private void startVideoProgressObserving() {
			// alreadyStarted is set and cleared within this call, so it only blocks re-entry
			// during the send.
			if (!alreadyStarted) {
				alreadyStarted = true;
				if (appIsOnScreen) {
					sendEmptyMessage(0);
				}
				alreadyStarted = false;
			}
		}

		@Override
		public void handleMessage(Message msg) {
			alreadyStarted = false;
			if(mMediaPlayer!=null)
			{
				rbs.setSelectedMaxValue(mMediaPlayer.getCurrentPosition());
			}
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()
					&& (mMediaPlayer.getCurrentPosition() < rb.getSelectedMaxValue()) ) {
				if (rbs.getVisibility() != View.VISIBLE)
					rbs.setVisibility(View.VISIBLE);
				
				postDelayed(observerWork, 50);
			}
			else {
				if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
					mMediaPlayer.pause();
					videoPlayBtn.setBackgroundResource(R.drawable.video_play);
					mMediaPlayer.seekTo(rb.getSelectedMinValue());
					rbs.setSelectedMinValue(rb.getSelectedMinValue());
					rbs.setVisibility(View.INVISIBLE);
				}
				if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
					videoPlayBtn.setBackgroundResource(R.drawable.video_play);
					rbs.setVisibility(View.INVISIBLE);
				}
			}
		
		}
	}

	/**
	 * Made with the activity on the main thread, so its messages run there.
	 */
	private StateObserver videoStateObserver = new StateObserver();
	
	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
			int height) {
		s = new Surface(surface);
		// A surface that comes back after the screen was away gets a new player; the old one goes.
		if (mMediaPlayer != null)
			mMediaPlayer.release();
		Preview_mediaplayer();
	}
	
	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {

		// Returning true lets the TextureView release the SurfaceTexture; the Surface goes here.
		s.release();
		return true;
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {

	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}
	
	/**
	 * Confirmation dialog shown when flip is pressed with no mode chosen. It is static and reaches
	 * the activity only through ActivityFlip.context, not through c.
	 */
	public static class DialogDefault extends Dialog implements android.view.View.OnClickListener {

		public Dialog d;

		public Button yes, no;
		public Context c;
		
		public DialogDefault(Context context) {
			super(context);
			if (staticVariables.logAreOpen)
			{			
				if (staticVariables.logAreOpen)				
					Log.e("FlipMain", "you are in constructor of default dialog");
			}
			c = context;
		}
		/**
		 * Loads the dialog layout and routes both buttons to onClick; touches outside the dialog
		 * do not close it.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
		        super.onCreate(savedInstanceState);
		        requestWindowFeature(Window.FEATURE_NO_TITLE);
		        setContentView(R.layout.dialog_default_flip);
		        this.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		        if(staticVariables.logAreOpen)
				Log.e("FlipMain", "you are in on create of default dialog");
				yes = (Button) findViewById(R.id.ok_button);
				no = (Button) findViewById(R.id.cancel_button);

				yes.setOnClickListener(this);
				no.setOnClickListener(this);
				setCanceledOnTouchOutside(false);
		      
		}
		@Override
		public void onBackPressed() {
			// The back key cancels as the cancel button does.
			context.tickClickedOneTime = false;
			super.onBackPressed();
		}
		/**
		 * OK picks default mode 12, marks nothingWasSelected and runs the same three steps as the
		 * flip button. It sets type without calling selectedButton, so no highlight appears.
		 * Cancel clears tickClickedOneTime and falls through to default, and the dialog is
		 * dismissed in every case.
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.ok_button:
				context.type = 12;
				context.nothingWasSelected = true;
				context.progressBarDialog();
				context.intentToService2();
				context.pollProgress();
				break;	
			case R.id.cancel_button:
				context.tickClickedOneTime = false;
			default:
				break;
			}
			dismiss();
		}
	}
}
