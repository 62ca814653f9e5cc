package com.dorsalia.videoutility.activities;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dorsalia.videoutility.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.dorsalia.videoutility.staticthings.staticVariables.logAreOpen;

/**
 * Runs ffmpeg with the values Service2 sends. It runs in its own process, so it hands the trimmed
 * length to progressService before the work and the result to Service4 after it, then stops.
 */
public class Service3 extends Service {
    // The running ffmpeg, ended in onDestroy when a cancel button stops this service.
    volatile Process ffmpegProcess;
    volatile boolean cancelled;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        // Service2 starts it with startForegroundService on API 26 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationCompat.Builder notification = new NotificationCompat.Builder(this, Service2.NOTIFICATION_CHANNEL_ID);
            notification.setContentTitle("Video Utility")
                    .setContentText("Video generation in Progress...")
                    .setSmallIcon(R.drawable.app_icon);
            // Same id as Service2's notification, so only one shows while the work runs.
            startForeground(300, notification.build());
        }

        final String outputPath = intent.getStringExtra("outputvideopath");

        // The trimmed length in ms, which progresscal divides the progress by.
        Intent progressIntent = new Intent(this, progressService.class);
        progressIntent.putExtra("totaltime", String.valueOf(intent.getIntExtra("max", 0) - intent.getIntExtra("min", 0)));
        startService(progressIntent);

        new Thread() {
            public void run() {
                int exitCode = -1;
                try {
                    // An input Service2 could not read leaves values missing; that run fails too.
                    List<String> command = ffmpegCommand(intent);
                    if (logAreOpen) {
                        Log.e("Service3", "command " + command);
                    }
                    ffmpegProcess = new ProcessBuilder(command).redirectErrorStream(true).start();
                    // ffmpeg's output is read to the end so a full pipe cannot block it.
                    BufferedReader reader = new BufferedReader(new InputStreamReader(ffmpegProcess.getInputStream()));
                    String line;
                    while ((line = reader.readLine()) != null) {
                        if (logAreOpen) Log.e("Service3", line);
                    }
                    exitCode = ffmpegProcess.waitFor();
                } catch (Exception e) {
                    if (logAreOpen) Log.e("Service3", "ffmpeg did not run " + e);
                }

                // A cancelled run reports nothing (on a device its process is killed).
                if (cancelled) {
                    return;
                }
                // 1 for success, 2 for failure.
                Intent resultIntent = new Intent(Service3.this, Service4.class);
                resultIntent.putExtra("PathofOutputVideo", outputPath);
                resultIntent.putExtra("SuccessCounterValue", exitCode == 0 && new File(outputPath).length() > 0 ? 1 : 2);
                startService(resultIntent);
                stopSelf();
            }
        }.start();

        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        cancelled = true;
        if (ffmpegProcess != null) {
            ffmpegProcess.destroy();
        }
    }

    /**
     * The ffmpeg command line for the extras Service2 sends: the part from min to max (ms) of
     * imagePath, changed as the type ("button") says, written to outputvideopath, with the
     * progress written to Service2's progress file.
     */
    static List<String> ffmpegCommand(Intent intent) {
        int type = intent.getIntExtra("button", 0);
        int min = intent.getIntExtra("min", 0);
        int max = intent.getIntExtra("max", 0);
        String outputPath = intent.getStringExtra("outputvideopath");
        List<String> command = new ArrayList<String>();
        Collections.addAll(command, "ffmpeg", "-y", "-nostdin");
        if (type >= 6 && type <= 9) {
            // Compress scales the stored width (Service2 read it from the file), so the frames
            // stay as stored and the output keeps the input's rotation tag.
            command.add("-noautorotate");
        }
        // Otherwise ffmpeg turns the frames upright as the user sees them and drops the rotation
        // tag, so the filters below work on the picture as seen.
        Collections.addAll(command, "-ss", min + "ms", "-t", (max - min) + "ms", "-i", intent.getStringExtra("imagePath"));

        String filter = null;
        switch (type) {
            case 1:
                filter = "transpose=clock";
                break;
            case 2:
                filter = "hflip,vflip";
                break;
            case 3:
                filter = "transpose=cclock";
                break;
            case 4:
                filter = "vflip";
                break;
            case 5:
                filter = "hflip";
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                // "scale=W:-1" with W rounded down to even and an even height, as libx264 needs.
                String scale = intent.getStringExtra("scale");
                int width = Integer.parseInt(scale.substring(scale.indexOf('=') + 1, scale.indexOf(':')));
                filter = "scale=" + (width / 2 * 2) + ":-2";
                command.add("-b:v");
                command.add(type == 9 ? String.valueOf(intent.getLongExtra("bitrateCustomCompress", 0)) : intent.getStringExtra("bitRate"));
                break;
            case 10:
                String convertWidth = intent.getStringExtra("WidthInConvert");
                if (convertWidth != null) {
                    // "scale=W:H" for a landscape picture and "scale=H:W" for a portrait one, as seen,
                    // so a portrait video stays portrait whether it is stored so or tagged.
                    String res = intent.getStringExtra("Res..");
                    String convertHeight = res.substring(res.lastIndexOf(':') + 1);
                    filter = "scale='if(gte(iw,ih)," + convertWidth + "," + convertHeight + ")':'if(gte(iw,ih)," + convertHeight + "," + convertWidth + ")'";
                }
                addSetting(command, "-r", intent.getStringExtra("FPS.."));
                addSetting(command, "-b:v", intent.getStringExtra("Bitrate.."));
                addSetting(command, "-b:a", intent.getStringExtra("Abitrate.."));
                addSetting(command, "-ar", intent.getStringExtra("Rate.."));
                addSetting(command, "-ac", intent.getStringExtra("Channel.."));
                break;
        }
        if (filter != null) {
            command.add("-vf");
            command.add(filter);
        }
        // H.264 in 4:2:0 plays on phones; AAC fits mp4, mov, mkv and 3gp, and avi takes MP3.
        Collections.addAll(command, "-c:v", "libx264", "-pix_fmt", "yuv420p",
                "-c:a", outputPath.endsWith(".avi") ? "libmp3lame" : "aac",
                "-progress", Service2.getVideoTextFilePath(), outputPath);
        return command;
    }

    // "Auto Select" (or no value) leaves the setting to ffmpeg.
    static void addSetting(List<String> command, String option, String value) {
        if (value != null && !value.equals("Auto Select")) {
            command.add(option);
            command.add(value);
        }
    }
}
