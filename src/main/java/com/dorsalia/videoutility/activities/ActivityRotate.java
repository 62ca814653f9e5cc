/*
 * Lets the user preview a video, pick a playback range and a rotation of 0, 90, 180 or 270
 * degrees, then starts Service2 to do the job and tracks its progress. The input path comes from
 * the imagePath intent extra. A MediaPlayer draws onto the TextureView's surface, and onPrepared
 * sizes the picture and builds the range bars, so the play button does nothing until that callback
 * has run. The rotate button shows a progress dialog, starts the service with the angle code and
 * range, and starts a thread that checks shared static and settings flags every 500 ms. When the
 * job ends, that thread opens ActivityPreview if this screen is in front; otherwise it posts a
 * notification, which onStart later turns into the same preview.
 */
package com.dorsalia.videoutility.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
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
import android.os.PowerManager.WakeLock;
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

@SuppressWarnings("deprecation")
@SuppressLint("InflateParams")
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ActivityRotate extends Activity implements TextureView.SurfaceTextureListener,
		MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {
	/**
	 * Replaced with a new player by every angle button and by every new surface. Only the back
	 * paths set it to null, so the null checks elsewhere mostly cover the time before the first
	 * surface and after a back press.
	 */
	private MediaPlayer mMediaPlayer;

	/**
	 * Creates a player for videoPath that draws onto the surface made in
	 * onSurfaceTextureAvailable, and prepares it synchronously on the calling thread. It then
	 * registers this activity for the prepared and size callbacks; onPrepared is where the range
	 * bars and the aspect ratio are set up.
	 */
	public void Preview_mediaplayer() {
		try {
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setDataSource(videoPath);
			mMediaPlayer.setSurface(s);
			mMediaPlayer.prepare();
			mMediaPlayer.setOnPreparedListener(ActivityRotate.this);
			// Closes the Loading dialog so a broken file does not leave the screen blocked.
			// Returning false reports the error as unhandled, so MediaPlayer goes on to its
			// completion listener, and none is set here.
			mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					if (staticVariables.logAreOpen)
						Log.e("ConvertMain", "prgDialog is dismissed due to error in video");
					prgDialog.dismiss();
					return false;
				}
			});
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

	/**
	 * Reads the input path from the launching intent again into viewSource and the static
	 * videoPath. It also restores the foreground flags that onPause cleared and clears
	 * tickClickedOneTime, so the rotate button works again after the user comes back.
	 */
	protected void onResume() {
		AdSettingsGoogle.setUnsetBannerAd("onresume", this);

		super.onResume();

		if (staticVariables.logAreOpen)
			Log.e("RotateMAin", "Onresume aaaaaaaaaaaaaaaaaa");

		if (staticVariables.logAreOpen)
			Log.e("Onresume", "Media Player above");

		try {

			// MediaPlayer.prepare throws IllegalStateException when the player is not in a state
			// that allows preparing. That exception is caught and printed below, so resuming
			// continues either way.
			if (mMediaPlayer != null)
				mMediaPlayer.prepare();
			if (staticVariables.logAreOpen)
				Log.e("Onresume", "Media Player prepared in Onresume");

		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// appIsOnScreen lets StateObserver keep posting updates, and isInFront decides whether a
		// finished rotation opens the preview or posts a notification.
		appIsOnScreen = true;
		tickClickedOneTime = false;
		isInFront = true;
		viewSource = getIntent().getStringExtra("imagePath");
		videoPath = viewSource;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The player is paused, stopped, released and set to null, so onDestroy and the handlers
		// that check for null see no player afterwards.
		if (mMediaPlayer != null)

		{
			if (mMediaPlayer.isPlaying())
				mMediaPlayer.pause();
			mMediaPlayer.stop();
			mMediaPlayer.release();
			mMediaPlayer = null;
			if (staticVariables.logAreOpen)
				Log.e("RotateMAin", "Media Player is null in onBrackPressed");
		}
		finish();

	}

	/**
	 * Fits the video inside the TextureView while keeping its shape. The scale factors are
	 * relative to the view because a TextureView stretches its content to fill the view. Example:
	 * a 1080x1080 view and a 1920x1080 video give a ratio of 0.5625 and newHeight 607. Since 1080
	 * > 607 the width fills the view, and yoff = (1080-607)/2 = 236, so black bands appear above
	 * and below. Example: a 1080x1500 view and a 1080x1920 video give a ratio of 1.777 and
	 * newHeight 1920. That is not below 1500, so the height fills the view, newWidth = 843 and
	 * xoff = 118.
	 */
	private void adjustAspectRatio(int videoWidth, int videoHeight) {
		int viewWidth = mPreview.getWidth();
		int viewHeight = mPreview.getHeight();
		// A video width of 0 makes this ratio Infinity, or NaN when the height is also 0. The int
		// casts below then give Integer.MAX_VALUE or 0.
		double aspectRatio = (double) videoHeight / videoWidth;

		int newWidth, newHeight;
		
		  newHeight = (int) (viewWidth * aspectRatio); newWidth = viewWidth; 
		  if (viewHeight > newHeight) 
		  { newWidth = viewWidth; newHeight = (int) (viewWidth * aspectRatio); } 
		  else 
		  {
		  
		  newWidth = (int) (viewHeight / aspectRatio); newHeight = viewHeight; }

		int xoff = (viewWidth - newWidth) / 2;
		int yoff = (viewHeight - newHeight) / 2;

		Matrix txform = new Matrix();
		mPreview.getTransform(txform);
		// setScale overwrites whatever getTransform copied in, so the earlier transform only
		// serves as the object to write into. postTranslate then shifts the scaled picture to the
		// centre.
		txform.setScale((float) newWidth / viewWidth, (float) newHeight / viewHeight);
		 txform.postTranslate(xoff, yoff);
		mPreview.setTransform(txform);
	}

	public ActivityRotate oa;
	Surface s;
	Dialog dialog;
	/**
	 * The Loading dialog shown in copyCreate. It is dismissed by seekLayout once the player has
	 * prepared, by the player's error listener, or by an IOException in Preview_mediaplayer.
	 */
	public ProgressDialog prgDialog;
	TextView txtStartTime, txtEndTime, txtMidTime;
	public Button videoPlayBtn;
	ViewGroup layout;
	RangeSeekBar<Integer> rb;
	RangePlaySeekBar<Integer> rbs;
	LinearLayout ll;
	RelativeLayout btnRotate, btnBack;

	Button btn90, btn180, btn270, btndefault;

	private TextView text;
	Button progressCancelButton;
	private String viewSource;
	public ProgressBar progBar;
	/**
	 * The selected range in milliseconds. It survives player rebuilds, so onPrepared can restore
	 * it when activityStarted is false, and it is sent to the service as min and max.
	 */
	int mintime, maxtime;
	/**
	 * Static, so it is shared by every instance. The polling loop increments it, and the UI update
	 * then overwrites it with the progress bar's value.
	 */
	public static int mProgressStatus;
	/**
	 * Angle in degrees applied to the preview view only. Each angle button starts it from 0 before
	 * adding its own step, so its values are 0, 90, 180 or 270.
	 */
	int rotateAngle = 0;
	private TextureView mPreview;
	ImageView back90, back180, back270;
	ImageView back_rotate_default;
	ImageView backback90, backback180, backback270;
	ImageView backback_rotate_default;
	public int totalVideoDuration = 0;
	ProgressBar prog;
	Dialog progressdialog;
	String rotVideoPath;

	boolean appIsOnScreen = true;
	boolean isInFront = true;
	boolean CompleteNotificationCreated = false;
	int LIST_COLUMN_SIZE = 4;
	Intent intent = null;
	/**
	 * Set in onCreate to the most recently created instance. DialogDefault is a static nested
	 * class and reaches this activity's fields and methods only through this reference.
	 */
	public static ActivityRotate context;
	boolean tickClickedOneTime = false;

	String camVideoFile;
	File dir;
	WakeLock wakeLock;

	/**
	 * Angle code sent to the service as the button extra. 0 means nothing chosen yet, 11 means the
	 * default orientation, and 1, 2 and 3 mean 90, 180 and 270 degrees. selectedButton shows the
	 * highlight that matches.
	 */
	int type = 0;
	int reverseDot = 0;
	String notifyDots = "";

	/**
	 * Static, so it holds the path of the most recently resumed instance. The service intent and
	 * the preview intents read it.
	 */
	public static String videoPath;
	@SuppressWarnings("rawtypes")
	private Handler progressHanler = new Handler();
	private Handler mHandler = new Handler();
	/**
	 * Written on the UI thread and read by the polling thread, hence volatile. When true it ends
	 * the polling loop and stops both the preview and the notification from happening.
	 */
	volatile Boolean progressDialogCanceledFlag = false;
	RelativeLayout progresLayout;
	boolean rateInappShowORnot = true;
	AppSettings settings;

	/**
	 * setContentView must run before copyCreate, which looks up views. activityStarted being true
	 * makes the first onPrepared select the whole video.
	 */
	@SuppressLint({ "NewApi", "SdCardPath" })
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rotate);
		
		  AdSettingsGoogle.ShowingAd(ActivityRotate.this, 102, true, "Rotate_Activity");
		 
		tickClickedOneTime = false;
		appIsOnScreen = true;
		activityStarted = true;
		copyCreate();
		context = this;
	}

	/**
	 * Binds views, takes the wake lock, shows Loading and wires every button. The player itself is
	 * created only when the TextureView's surface arrives, through the listener that VideoSeekBar
	 * registers.
	 */
	public void copyCreate() {

		viewSource = getIntent().getStringExtra("imagePath");
		videoPath = viewSource;

		if (staticVariables.logAreOpen)
			Log.e("RotationMain", "You are in RotationMain");
		isInFront = true;

		// The shorter screen side divided by 100: a 1080x1920 screen gives 10.
		LIST_COLUMN_SIZE = getDimension() / 100;
		totalVideoDuration = 0;
		// Acquired here, released in onStop and onDestroy and taken again in onStart. The screen
		// stays at least dim while this screen is shown.
		wakeLock = ((PowerManager) getSystemService(Context.POWER_SERVICE)).newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK, "VideoMerge");
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}
		settings = AppSettings.getSettings(ActivityRotate.this);
		videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
		btnRotate = (RelativeLayout) findViewById(R.id.RotateButton);
		btnBack = (RelativeLayout) findViewById(R.id.backButton);
		btndefault = (Button) findViewById(R.id.btnDefault);
		btn90 = (Button) findViewById(R.id.btn90);
		btn180 = (Button) findViewById(R.id.btn180);
		btn270 = (Button) findViewById(R.id.btn270);

		back_rotate_default = (ImageView) findViewById(R.id.back_rotate_default);
		backback_rotate_default = (ImageView) findViewById(R.id.backback_rotate_default);

		back90 = (ImageView) findViewById(R.id.back90);
		back180 = (ImageView) findViewById(R.id.back180);
		back270 = (ImageView) findViewById(R.id.back270);

		backback90 = (ImageView) findViewById(R.id.backback90);
		backback180 = (ImageView) findViewById(R.id.backback180);
		backback270 = (ImageView) findViewById(R.id.backback270);

		ActivityRotate.buttonEffect(videoPlayBtn);
		ActivityRotate.buttonEffectNew(btnRotate);
		ActivityRotate.buttonEffectNew(btnBack);
		txtStartTime = (TextView) findViewById(R.id.left_pointer);
		txtMidTime = (TextView) findViewById(R.id.mid_pointer);
		txtEndTime = (TextView) findViewById(R.id.right_pointer);
		ll = (LinearLayout) findViewById(R.id.ImgLayout);
		ll.setVisibility(View.GONE);

		// Called on the UI thread, runOnUiThread runs the action at once. prgDialog therefore
		// exists before any player callback can dismiss it.
		runOnUiThread(new Runnable() {
			public void run() {
				prgDialog = ProgressDialog.show(ActivityRotate.this, "", "Loading...", true);
			}
		});

		VideoSeekBar();

		btnRotate.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (staticVariables.logAreOpen)
					Log.e("RotationMain", "onClick of btnRotate");

				try {
					// isPlaying throws on a missing or released player. The catch swallows that,
					// so the rotation can still be started.
					if (mMediaPlayer.isPlaying()) {
						videoPlayBtn.setBackgroundResource(R.drawable.video_play);
						mMediaPlayer.pause();

					}
				} catch (Exception e) {
					if (staticVariables.logAreOpen)
						Log.e("RotationMain", "Catch of btnRotate");
				}

				// Guards against starting the rotation twice from repeated taps. It is cleared on
				// cancel, on failure, in onResume and by the dialog's cancel button or the back key.
				if (tickClickedOneTime == false) {
					tickClickedOneTime = true;
					try {
						// Stops a Service2 run that may still be going before a new one is
						// requested.
						stopService(new Intent(ActivityRotate.this, Service2.class));
					} catch (Exception e) {

					}

					if (type == 0) {
						// No angle chosen yet: ask whether to keep the default orientation
						DialogDefault cdd = new DialogDefault(ActivityRotate.context);
						cdd.show();

					} else {
						// Order matters: progressBarDialog creates prog and text, which the
						// polling runnables in pollProgress update.
						progressBarDialog();
						intentToService2();
						pollProgress();
					}

				}

			}
		});

		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mMediaPlayer != null)

				{
					if (mMediaPlayer.isPlaying())
						mMediaPlayer.pause();
					mMediaPlayer.stop();
					mMediaPlayer.release();
					mMediaPlayer = null;
					if (staticVariables.logAreOpen)
						Log.e("RotateMAin", "Media Player is null in backButton");
				}
				finish();

			}

		});

		// Every angle button follows the same steps. Clearing activityStarted keeps the current
		// range. The handler then records the code, updates the highlight and rotates the preview
		// view. Finally it replaces the player so onPrepared rebuilds the range bars from mintime
		// and maxtime.
		btndefault.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activityStarted = false;
				type = 11;
				selectedButton();
				rotateAngle = 0;
				if (rotateAngle > 270)
					rotateAngle = 0;
				// Only the on-screen view turns here; the video is rotated only when the service
				// is started with type.
				mPreview.setRotation(rotateAngle);
				if (mMediaPlayer != null)

				{

					// The old player is stopped and released. The field itself is reassigned only
					// inside Preview_mediaplayer.
					mMediaPlayer.stop();
					mMediaPlayer.release();

				}
				Preview_mediaplayer();
				if (staticVariables.logAreOpen)
					Log.e("RotateMain", "you have clicked default degree button");

			}
		});

		btn90.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activityStarted = false;
				type = 1;
				selectedButton();
				rotateAngle = 0;
				rotateAngle += 90;
				if (rotateAngle > 270)
					rotateAngle = 0;
				mPreview.setRotation(rotateAngle);
				if (mMediaPlayer != null)

				{

					mMediaPlayer.stop();
					mMediaPlayer.release();

				}
				Preview_mediaplayer();
				if (staticVariables.logAreOpen)
					Log.e("Rotatemain", "you have clicked 90 degree button");

			}
		});

		btn180.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activityStarted = false;
				type = 2;
				selectedButton();
				rotateAngle = 0;
				rotateAngle += 180;
				if (rotateAngle > 270)
					rotateAngle = 0;
				mPreview.setRotation(rotateAngle);
				if (mMediaPlayer != null)

				{

					mMediaPlayer.stop();
					mMediaPlayer.release();

				}
				Preview_mediaplayer();
				if (staticVariables.logAreOpen)
					Log.e("RotationMAin", "you have clicked 180 degree button");

			}
		});

		btn270.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				activityStarted = false;
				type = 3;
				selectedButton();
				rotateAngle = 0;
				rotateAngle += 270;
				if (rotateAngle > 270)
					rotateAngle = 0;
				mPreview.setRotation(rotateAngle);
				if (mMediaPlayer != null)

				{

					mMediaPlayer.stop();
					mMediaPlayer.release();

				}
				Preview_mediaplayer();
				if (staticVariables.logAreOpen)
					Log.e("RotationMAin", "you have clicked 270 degree button");
			}
		});

	}

	/**
	 * While the view is pressed, covers its background with a half-transparent black overlay; on
	 * release it clears the overlay. Returning false leaves the event unconsumed, so the view's
	 * click listener still fires.
	 */
	public static void buttonEffectNew(View button) {
		button.setOnTouchListener(new View.OnTouchListener() {

			@Override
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

	/**
	 * Same press feedback as buttonEffectNew, but with an opaque colour tint instead of a dark
	 * overlay.
	 */
	public static void buttonEffect(View button) {
		button.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					v.getBackground().setColorFilter(0xffe9692c, PorterDuff.Mode.SRC_ATOP);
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
	 * Registers this activity for the TextureView's surface callbacks, which is what later creates
	 * the player. It also sends play button taps to performVideoViewClick.
	 */
	public void VideoSeekBar() {
		Matrix matrix = new Matrix();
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
	 * A Handler created while the activity is being built, so it runs on the main thread. While
	 * the video plays inside the selected range, it moves the play marker every 50 ms. Once
	 * playback passes the range end it pauses and jumps back to the range start. Example: with a
	 * range of 2000 to 8000 ms and the position at 8010, it pauses and seeks to 2000.
	 */
	public class StateObserver extends Handler {
		private boolean alreadyStarted = false;

		/**
		 * sendEmptyMessage only queues the message, so the flag is cleared again before the
		 * message is handled. The loop ends once appIsOnScreen is false.
		 */
		private void startVideoProgressObserving() {
			if (!alreadyStarted) {
				alreadyStarted = true;
				if (appIsOnScreen)
					sendEmptyMessage(0);
				alreadyStarted = false;
			}
		}

		private Runnable observerWork = new Runnable() {
			public void run() {
				if (staticVariables.logAreOpen)
					Log.e("RotationMain", "handler running");
				startVideoProgressObserving();
			}
		};

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void handleMessage(Message msg) {
			alreadyStarted = false;

			if (staticVariables.logAreOpen)
				Log.e("RotateMain", "handler is running");

			// The play bar's upper value follows the current position, which is what draws the
			// moving marker.
			if (mMediaPlayer != null)
				rbs.setSelectedMaxValue(mMediaPlayer.getCurrentPosition());

			// Keep polling while playback is inside the selected range
			if (mMediaPlayer != null && mMediaPlayer.isPlaying()
					&& mMediaPlayer.getCurrentPosition() < rb.getSelectedMaxValue().intValue()) {
				if (staticVariables.logAreOpen)
					Log.e("RotateMain", "mMediaPlayer is playing and mMedia < ");
				rbs.setVisibility(View.VISIBLE);
				postDelayed(observerWork, 50);
			} else {
				if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
					if (staticVariables.logAreOpen)
						Log.e("RotateMain", "mMediaPlayer is playing");
					mMediaPlayer.pause();
					videoPlayBtn.setBackgroundResource(R.drawable.video_play);
					mMediaPlayer.seekTo(rb.getSelectedMinValue());
					rbs.setSelectedMinValue(rb.getSelectedMinValue());
					rbs.setVisibility(View.INVISIBLE);
				}

				if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
					if (staticVariables.logAreOpen)
						Log.e("RotateMain", "mMediaPlayer is not playing");
					videoPlayBtn.setBackgroundResource(R.drawable.video_play);
					rbs.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	StateObserver videoStateObserver = new StateObserver();

	/**
	 * Minutes and seconds only. 125000 ms gives 2 minutes and 5 seconds: "02:05" when displayHours
	 * is true, "2:05" when it is false. Despite the flag's name, it only pads the minutes.
	 */
	public static String getTimeForTrackFormat(int timeInMilliSec, boolean displayHours) {
		int minutes = (int) (timeInMilliSec / (1000 * 60));
		int seconds = (int) (timeInMilliSec - minutes * 60 * 1000) / 1000;
		String minutesString = (displayHours && minutes < 10 ? "0" + minutes : "" + minutes);
		String secondsString = (seconds < 10 ? "0" + seconds : "" + seconds);
		return minutesString + ":" + secondsString;
	}

	/**
	 * Toggles playback. Both branches seek to the range start, so playback always begins there and
	 * a pause resets to it.
	 */
	private void performVideoViewClick() {

		if (staticVariables.logAreOpen)
			Log.e("RotateMain", "performVideoViewClick start");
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
			rbs.setSelectedMaxValue(mMediaPlayer.getCurrentPosition());
			videoStateObserver.startVideoProgressObserving();
			videoPlayBtn.setBackgroundResource(R.drawable.video_pause);
			rbs.setVisibility(View.VISIBLE);

		}

		if (staticVariables.logAreOpen)
			Log.e("RotateMain", "performVideoViewClick end");

	}

	/**
	 * Multiplies by the screen density and rounds half up. 10 at density 2.75 gives 27.5 + 0.5,
	 * which is 28.
	 */
	private int convertToDp(int input) {
		float d = getResources().getDisplayMetrics().density;
		int margin = (int) (input * d + 0.5f);
		return margin;
	}


	/**
	 * Releases the wake lock if onStop has not already done so, and releases the player unless a
	 * back path already nulled it.
	 */
	@Override
	protected void onDestroy() {
		AdSettingsGoogle.setUnsetBannerAd("ondestroy", this);

		totalVideoDuration = 0;

		if (staticVariables.logAreOpen)
			Log.e("RotationMain", " onDestroy  aaaaaaaaaaaaaaaaaaaaaaa");

		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
		if (mMediaPlayer != null)
			mMediaPlayer.release();

		super.onDestroy();
	}

	@Override
	protected void onRestart() {

		super.onRestart();
		if (staticVariables.logAreOpen)
			Log.e("RotationMain", " onRestart  aaaaaaaaaaaaaaaaaaaaaaa");
	}

	/**
	 * Rebuilds the selection RangeSeekBar and the RangePlaySeekBar from scratch on every prepare.
	 * Old children are removed, both bars span 0 to MP_DURATION and both are set to min..max. The
	 * play bar starts disabled and hidden and is shown only during playback. Closing Loading here
	 * is what ends the initial wait.
	 */
	public void seekLayout(int min, int max) {
		txtStartTime.setText("" + getTimeForTrackFormat(min));
		txtEndTime.setText("" + getTimeForTrackFormat(max));
		txtMidTime.setText("" + getTimeForTrackFormat(max - min));
		if (layout != null) {
			layout.removeAllViews();
			layout = null;
			rb = null;
			rbs = null;
		}
		layout = (ViewGroup) findViewById(R.id.seekLayout);
		if (staticVariables.logAreOpen)
			Log.e("rotateMain", "you are in starting of seekLayout");
		
		// MP_DURATION is filled on the first prepare; this falls back to the latest player
		// duration if it is still 0.
		if (MP_DURATION == 0)
			MP_DURATION = mpDuration;
		rb = new RangeSeekBar<Integer>(0, MP_DURATION, this);
		rbs = new RangePlaySeekBar<Integer>(0, MP_DURATION, this);

		// On a drag the handler pauses playback and, through the two equality checks below, works
		// out which thumb moved. It then mirrors the new range onto both bars and the time labels.
		rb.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

			@Override
			public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
				if (mMediaPlayer.isPlaying()) {
					mMediaPlayer.pause();
					videoPlayBtn.setBackgroundResource(R.drawable.video_play);
				}

				// Keep the selected range at least one second long
				if (maxtime == maxValue.intValue()) {
					// The max thumb is unchanged, so the min thumb moved. Example: max 5000 with
					// min dragged to 4500 gives a gap of 500, so min becomes 4000.
					if ((maxValue.intValue() - minValue.intValue()) <= 1000)
						minValue = maxValue.intValue() - 1000;

					mMediaPlayer.seekTo(minValue);

				} else if (mintime == minValue.intValue()) {
					// The min thumb is unchanged, so the max thumb moved. Example: min 2000 with
					// max dragged to 2600 gives max 3000. In both cases the player seeks to the
					// range start.
					if ((maxValue.intValue() - minValue.intValue()) <= 1000)
						maxValue = minValue.intValue() + 1000;
					mMediaPlayer.seekTo(minValue);

				}

				rb.setSelectedMaxValue(maxValue);
				rb.setSelectedMinValue(minValue);

				txtStartTime.setText(getTimeForTrackFormat(minValue));
				txtEndTime.setText(getTimeForTrackFormat(maxValue));
				txtMidTime.setText(getTimeForTrackFormat(maxValue - minValue));

				rbs.setSelectedMinValue(minValue);
				rbs.setSelectedMaxValue(maxValue);
				// Stored for the next drag's comparison, for restoring after a player rebuild, and
				// for the service intent.
				mintime = minValue;
				maxtime = maxValue;

			}
		});

		layout.addView(rbs);
		layout.addView(rb);
		rb.setSelectedMinValue(min);
		rb.setSelectedMaxValue(max);
		rbs.setSelectedMinValue(min);
		rbs.setSelectedMaxValue(max);
		rbs.setEnabled(false);
		rbs.setVisibility(View.INVISIBLE);

		if (staticVariables.logAreOpen)
			Log.e("rotateMain", "you are in end of seekLayout");
		prgDialog.dismiss();
		if (staticVariables.logAreOpen)
			Log.e("rotateMain", "you are in end 2 of seekLayout");

	}

	/**
	 * The shorter of the screen's width and height in pixels.
	 */
	private int getDimension() {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int height = metrics.heightPixels;
		int width = metrics.widthPixels;
		if (width <= height)
			return width;
		return height;
	}

	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
		// MediaPlayer.setSurface takes a Surface, so the SurfaceTexture is wrapped here for
		// Preview_mediaplayer.
		s = new Surface(surface);
		// A surface that comes back after the screen was away gets a new player; the old one goes.
		if (mMediaPlayer != null)
			mMediaPlayer.release();
		Preview_mediaplayer();
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Returning true lets the view release the SurfaceTexture; the Surface on it goes here.
		s.release();
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {
	}

	/**
	 * Full video length in milliseconds, set on the first prepare; both range bars span 0 to this
	 * value.
	 */
	public int MP_DURATION;
	int mpDuration;

	/**
	 * True until an angle button or onPause clears it. While it is true, onPrepared selects the
	 * whole video; after that it keeps the previous range.
	 */
	boolean activityStarted = true;

	/**
	 * Each branch rebuilds the range bars, then starts and at once pauses the player before
	 * seeking. The player ends up paused at 300 ms on the first load, or at the range start
	 * afterwards.
	 */
	@Override
	public void onPrepared(MediaPlayer mp) {

		adjustAspectRatio(mp.getVideoWidth(), mp.getVideoHeight());
		mpDuration = mp.getDuration();
		if (activityStarted) {
			mintime = 0;
			maxtime = mp.getDuration();
			MP_DURATION = mp.getDuration();
			seekLayout(0, MP_DURATION);
			mp.start();
			mp.pause();
			mp.seekTo(300);
		} else {

			// No range bar exists yet, so no range was ever chosen; the whole video is used
			// instead.
			if (rb == null) {
				mintime = 0;
				maxtime = mpDuration;
			}

			seekLayout(mintime, maxtime);
			mp.start();
			mp.pause();
			mp.seekTo(mintime);
		}

	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {

	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
	}

	/**
	 * Scales by the screen's physical horizontal dpi over 160. 10 dp at 320 xdpi gives 20 px,
	 * which can differ from convertToDp on the same device.
	 */
	public int dpToPx(int dp) {
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;
	}

	/**
	 * Hours, minutes and seconds, each padded to two digits. Example: 3725000 ms is 3725 s, which
	 * gives "01:02:05".
	 */
	public static String getTimeForTrackFormat(int timeInMilliSec) {
		String time = String.format(
				"%02d:%02d:%02d",
				TimeUnit.MILLISECONDS.toHours(timeInMilliSec),
				TimeUnit.MILLISECONDS.toMinutes(timeInMilliSec)
						- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMilliSec)),
				TimeUnit.MILLISECONDS.toSeconds(timeInMilliSec)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMilliSec)));
		return time;
	}

	/**
	 * Drops the hours and keeps minutes within the hour. 3725000 ms gives 62 - 60 = 2 minutes and
	 * 5 seconds, so "02:05".
	 */
	public static String getTimeForTrackFormat2(int timeInMilliSec) {
		String time = String.format(
				"%02d:%02d",
				TimeUnit.MILLISECONDS.toMinutes(timeInMilliSec)
						- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(timeInMilliSec)),
				TimeUnit.MILLISECONDS.toSeconds(timeInMilliSec)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(timeInMilliSec)));
		return time;
	}

	/**
	 * Builds the non-cancelable progress dialog and sets prog and text, which the polling thread's
	 * UI updates write to. Its cancel button is the only way out of the dialog before the job
	 * ends.
	 */
	void progressBarDialog() {

		if (staticVariables.logAreOpen)
			Log.e("RotationMain", "before progressDialog");
		progressdialog = new Dialog(this);
		progressdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressdialog.setContentView(R.layout.dialog_progress);
		progressdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		TextView tv = (TextView) progressdialog.findViewById(R.id.heading);
		prog = (ProgressBar) progressdialog.findViewById(R.id.progressBar);
		text = (TextView) progressdialog.findViewById(R.id.progresstext);

		tv.setText("Rotating Video");
		progressCancelButton = (Button) progressdialog.findViewById(R.id.progress_cancel_button);
		progressCancelButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// nothingWasSelected marks a run started through DialogDefault. type goes back to
				// 0 so the next tap asks again.
				if (nothingWasSelected) {
					type = 0;
					nothingWasSelected = false;
				}
				tickClickedOneTime = false;
				progressdialog.dismiss();
				// The output path is read before the services stop, so the partial file can be
				// deleted afterwards.
				rotVideoPath = Service2.ofile;

				try {
					ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
					List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(1000);
					// Kill the app's service processes to abort the running conversion
					for (int i = 0; i < services.size(); i++) {
						if (services.get(i).process.contains("ser")) {
							int id = services.get(i).pid;
							if (staticVariables.logAreOpen)
								Log.e("RotateMain", "Id value is" + id);
							android.os.Process.killProcess(id);
							if (staticVariables.logAreOpen)
								Log.e("RotateMain", "Id value is" + id);
						}
					}
					// Waits one second on the UI thread before the services are stopped and the
					// file is removed.
					Thread.sleep(1000);
				} catch (Exception rte) {

				}
				stopService(new Intent(ActivityRotate.this, Service3.class));
				stopService(new Intent(ActivityRotate.this, Service2.class));

				// Ends the polling loop and keeps the thread from opening the preview or posting
				// the notification.
				progressDialogCanceledFlag = true;
				deleteOutputFile(rotVideoPath);

			}
		});

		progressdialog.setCancelable(false);
		progressdialog.show();
		if (staticVariables.logAreOpen)
			Log.e("RotationMain", "afterrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrrr progressDialog");

	}

	/**
	 * Deletes the file and also its MediaStore row matched on the _data path, so the media index
	 * keeps no entry for the removed file.
	 */
	public void deleteOutputFile(final String rotVideoPath) {

		File f = new File(rotVideoPath);
		f.delete();

		getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[] { rotVideoPath });

	}

	int count;
	int p;

	/**
	 * Shows the two highlight images for the current type and hides the other six; type 0 hides
	 * all eight. Values other than 0, 1, 2, 3 and 11 leave the views as they were.
	 */
	public void selectedButton() {
		if (type == 11) {
			back_rotate_default.setVisibility(View.VISIBLE);
			backback_rotate_default.setVisibility(View.VISIBLE);
			back90.setVisibility(View.GONE);
			backback90.setVisibility(View.GONE);
			back180.setVisibility(View.GONE);
			backback180.setVisibility(View.GONE);
			back270.setVisibility(View.GONE);
			backback270.setVisibility(View.GONE);
		}

		if (type == 1) {
			back_rotate_default.setVisibility(View.GONE);
			backback_rotate_default.setVisibility(View.GONE);
			back90.setVisibility(View.VISIBLE);
			backback90.setVisibility(View.VISIBLE);
			back180.setVisibility(View.GONE);
			backback180.setVisibility(View.GONE);
			back270.setVisibility(View.GONE);
			backback270.setVisibility(View.GONE);
		}

		if (type == 2) {
			back_rotate_default.setVisibility(View.GONE);
			backback_rotate_default.setVisibility(View.GONE);
			back90.setVisibility(View.GONE);
			backback90.setVisibility(View.GONE);
			back180.setVisibility(View.VISIBLE);
			backback180.setVisibility(View.VISIBLE);
			back270.setVisibility(View.GONE);
			backback270.setVisibility(View.GONE);
		}

		if (type == 3) {
			back_rotate_default.setVisibility(View.GONE);
			backback_rotate_default.setVisibility(View.GONE);
			back90.setVisibility(View.GONE);
			backback90.setVisibility(View.GONE);
			back180.setVisibility(View.GONE);
			backback180.setVisibility(View.GONE);
			back270.setVisibility(View.VISIBLE);
			backback270.setVisibility(View.VISIBLE);
		}

		if (type == 0) {
			back_rotate_default.setVisibility(View.GONE);
			backback_rotate_default.setVisibility(View.GONE);
			back90.setVisibility(View.GONE);
			backback90.setVisibility(View.GONE);
			back180.setVisibility(View.GONE);
			backback180.setVisibility(View.GONE);
			back270.setVisibility(View.GONE);
			backback270.setVisibility(View.GONE);

		}
	}

	/**
	 * Sets the shared success flag to 3, which is neither the success value 1 nor the failure
	 * value 2. The polling loop then cannot react to a status left over from an earlier run.
	 */
	public void intentToService2() {
		settings.SetSuccessFlagVideo(3);
		if (staticVariables.logAreOpen)
			Log.e("Rotatemain", "you have clicked Rotate button");
		Intent intent = new Intent(ActivityRotate.this, Service2.class);
		intent.putExtra("button", type);
		if (staticVariables.logAreOpen)
			Log.e("RotationMain", "between service2 intent");
		intent.putExtra("imagePath", videoPath);
		intent.putExtra("min", mintime);
		intent.putExtra("max", maxtime);
		startService(intent);
		// Set after startService. pollProgress's loop only runs while this is true, so it must be
		// set before pollProgress starts.
		Service2.flag_complete = true;
	}

	/**
	 * True when the run was started from DialogDefault's ok button rather than an angle button.
	 */
	boolean nothingWasSelected = false;

	/**
	 * Static nested dialog that asks whether to keep the default orientation. It acts on the
	 * activity only through the static context field.
	 */
	public static class DialogDefault extends Dialog implements android.view.View.OnClickListener {

		public Context c;
		public Dialog d;
		public Button yes, no;

		public DialogDefault(Context context) {
			super(context);
			if (staticVariables.logAreOpen)
				Log.e("RortateMain", "you are in constructor of default dialog");
			this.c = context;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_default);
			getWindow().setBackgroundDrawableResource(android.R.color.transparent);

			if (staticVariables.logAreOpen)
				Log.e("RotateMain", "you are in on create of default dialog");
			yes = (Button) findViewById(R.id.ok_button);

			no = (Button) findViewById(R.id.cancel_button);
			yes.setOnClickListener(DialogDefault.this);
			no.setOnClickListener(DialogDefault.this);
			setCanceledOnTouchOutside(false);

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
			// Confirms the default orientation with code 11, then follows the same three steps as
			// the rotate button.
			case R.id.ok_button:
				context.type = 11;
				context.nothingWasSelected = true;

				context.progressBarDialog();
				context.intentToService2();

				context.pollProgress();

				break;

			case R.id.cancel_button:

				// Re-arms the rotate button. dismiss below runs for every click.
				context.tickClickedOneTime = false;
				break;
			default:
				break;
			}
			dismiss();
		}

	}

	/**
	 * Runs on a background thread and posts each UI change through mHandler to the main thread.
	 * The loop ends when flag_complete is false, the success flag reads 1, or
	 * progressDialogCanceledFlag is set. Each pass posts one update and then sleeps 500 ms.
	 */
	public void pollProgress() {

		new Thread(new Runnable() {
			@Override
			public void run() {

				if (staticVariables.logAreOpen)
					Log.e("RotateMain", "value of flag_complete  " + Service2.flag_complete);
				if (staticVariables.logAreOpen)
					Log.e("RotateMain", "value of mProgressStatus  " + ActivityRotate.mProgressStatus);
				if (staticVariables.logAreOpen)
					Log.e("RotateMain", "value of getSuccessFlagVideo()  "
							+ settings.getSuccessFlagVideo());

				progressDialogCanceledFlag = false;
				// Poll the service every 500 ms until it succeeds or the user cancels
				while ((Service2.flag_complete == true)
						&& settings.getSuccessFlagVideo() != 1 && !progressDialogCanceledFlag) {
					ActivityRotate.mProgressStatus++;
					mHandler.post(new Runnable() {

						public void run() {

							// Status 2 is the failure path. It closes the dialog, sets the cancel
							// flag so the loop and the final step stop, resets the angle choice
							// and shows an error toast.
							if (settings.getSuccessFlagVideo() == 2) {
								progressdialog.dismiss();
								progressDialogCanceledFlag = true;
								tickClickedOneTime = false;
								type = 0;
								selectedButton();
								stopService(new Intent(ActivityRotate.this, Service2.class));
								Toast.makeText(ActivityRotate.this,
										getString(R.string.error_toast_rotate),
										Toast.LENGTH_LONG).show();

								mHandler.removeCallbacks(null);

							}
							if (staticVariables.logAreOpen)
								Log.e("RotateMain.java",
										"value of getSuccessFlagVideo()  "
												+ settings.getSuccessFlagVideo());

							p = (int) Service2.progresscal();
							if (staticVariables.logAreOpen)
								Log.e("error ", "value of p is" + p);
							// The value from Service2.progresscal is shown as a whole percent; for
							// example, 42 shows "42%".
							prog.setProgress(p);
							ActivityRotate.mProgressStatus = prog.getProgress();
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
					// Runs on the main thread once the loop ends. If the run was not cancelled,
					// the output path from Service4 goes to the preview when this screen is in
					// front, or into a notification when it is not. The dialog reference is
					// cleared in every case.
					progressHanler.post(new Runnable() {

						public void run() {

							if (staticVariables.logAreOpen)
								Log.e("RotateMain", "value of rotvideopath from service4444");
							rotVideoPath = Service4.rotVideoPath;
							if (!progressDialogCanceledFlag && isInFront) {
								AdSettingsGoogle.RateInappcounterIncrease(ActivityRotate.this);

								intentToPreviewActivity();
							}

							if (!progressDialogCanceledFlag && !isInFront) {
								AdSettingsGoogle.RateInappcounterIncrease(ActivityRotate.this);
								showNotificationBar();
							}
							if (staticVariables.logAreOpen)
								Log.e("RotateMain", "rotVideoPath is " + rotVideoPath);
							try {
								if (progressdialog != null && progressdialog.isShowing()) {
									progressdialog.dismiss();
								}
							} catch (Exception e) {
							} finally {
								progressdialog = null;
							}

						}
					});
				}

				catch (Exception e) {

				}
			}

		}).start();
	}

	/**
	 * Opens the preview with both paths. Clearing CompleteNotificationCreated stops onStart from
	 * opening it a second time.
	 */
	public void intentToPreviewActivity() {

		Intent intent = new Intent(ActivityRotate.this, ActivityPreview.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("PathofOutputVideo", rotVideoPath);
		intent.putExtra("PathofInputVideo", videoPath);
		startActivity(intent);
		CompleteNotificationCreated = false;

	}

	/**
	 * Posts the completion notification under id 1, so a later one replaces it.
	 * FLAG_UPDATE_CURRENT puts the new paths into an existing pending intent with request code 0.
	 * Setting CompleteNotificationCreated makes onStart open the preview when this screen comes
	 * back. The empty vibrate pattern is set only from Lollipop on.
	 */
	public void showNotificationBar() {

		CompleteNotificationCreated = true;
		NotificationCompat.Builder mBuilder = (NotificationCompat.Builder) new NotificationCompat.Builder(
				this, Service2.NOTIFICATION_CHANNEL_ID).setSmallIcon(R.drawable.app_icon).setContentTitle("Video Changer")
				.setTicker("Video Rotated").setContentText("Video Rotated Successfully")
				.setAutoCancel(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			mBuilder.setPriority(Notification.PRIORITY_HIGH);
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			long[] v = {};
			mBuilder.setVibrate(v);
		}

		Intent intent = new Intent(ActivityRotate.this, ActivityPreview.class);
		intent.putExtra("PathofOutputVideo", rotVideoPath);
		intent.putExtra("PathofInputVideo", videoPath);

		PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager = (NotificationManager) this.getSystemService(
				Context.NOTIFICATION_SERVICE);

		mNotificationManager.notify(1, mBuilder.build());
	}

	/**
	 * If a completion notification was posted while this screen was away, opens the preview at
	 * once and clears all of the app's notifications. It also takes the wake lock that onStop
	 * released.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		GoogleAnalytics.getInstance(this).reportActivityStart(this);
		if (CompleteNotificationCreated) {
			intentToPreviewActivity();

			((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
					.cancelAll();
		}
		CompleteNotificationCreated = false;
		if (!wakeLock.isHeld()) {
			wakeLock.acquire();
		}

	}

	/**
	 * Clearing activityStarted makes the next prepare keep the current range. Clearing
	 * appIsOnScreen stops StateObserver from posting further updates. Clearing isInFront sends a
	 * finished job to a notification instead of the preview.
	 */
	@Override
	public void onPause()

	{
		
		  AdSettingsGoogle.setUnsetBannerAd("onpause", this);
		 
		super.onPause();
		activityStarted = false;
		try {
			if (mMediaPlayer.isPlaying()) {
				videoPlayBtn.setBackgroundResource(R.drawable.video_play);

				mMediaPlayer.pause();

			}
		} catch (Exception e) {
			if (staticVariables.logAreOpen)
				Log.e("RotationMain", "Catch of onPause");
		}

		appIsOnScreen = false;
		if (rbs != null && rbs.getVisibility() == View.VISIBLE)
			rbs.setVisibility(View.INVISIBLE);

		isInFront = false;
	}

	/**
	 * Releases the wake lock so the screen can turn off while this screen is not visible; onStart
	 * takes it again.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		GoogleAnalytics.getInstance(this).reportActivityStop(this);
		if (staticVariables.logAreOpen)
			Log.e("RotationMain", " onStop  aaaaaaaaaaaaaaaaaaaaaaa");
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}


}
