/*
 * Shows the result of a run. The output path from the intent gives the file's name and its size,
 * formatted by MethodsClass, and is loaded into a VideoView that stays still until the button is
 * pressed. The button toggles play and pause. Completion and onPause both set the icon back to
 * play. The "PathofInputVideo" extra is not read here.
 */
package com.dorsalia.videoutility.activities;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.VideoView;

import com.dorsalia.videoutility.MethodsClass;
import com.dorsalia.videoutility.R;

import java.io.File;

/**
 * Shows a finished run: plays the output video of the "PathofOutputVideo" extra with a play/pause
 * button, and shows its name and size.
 */
public class ActivityPreview extends Activity {

    VideoView videoView;
    Button videoPlayBtn;
    String outputPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_preview);
        // Both the labels and the player depend on this extra.
        outputPath = getIntent().getStringExtra("PathofOutputVideo");

        videoView = (VideoView) findViewById(R.id.previewVideoView);
        videoPlayBtn = (Button) findViewById(R.id.videoplaybtn);
        // If the file is missing, File.length returns 0, so the size reads "0 Byte".
        File file = new File(outputPath);
        ((TextView) findViewById(R.id.txtName)).setText(file.getName());
        ((TextView) findViewById(R.id.txtSize)).setText(new MethodsClass().setBytes(file.length()));

        // Loaded but not started. Playback begins only on a button press.
        videoView.setVideoURI(Uri.parse(outputPath));
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Only the icon is reset. Pressing play again starts from the beginning, because
                // the player has completed.
                videoPlayBtn.setBackgroundResource(R.drawable.video_play);
            }
        });
        videoPlayBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (videoView.isPlaying()) {
                    videoView.pause();
                    videoPlayBtn.setBackgroundResource(R.drawable.video_play);
                } else {
                    videoView.start();
                    videoPlayBtn.setBackgroundResource(R.drawable.video_pause);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaving the screen pauses playback and restores the play icon, so the icon matches the
        // state on return.
        if (videoView.isPlaying()) {
            videoView.pause();
            videoPlayBtn.setBackgroundResource(R.drawable.video_play);
        }
    }
}
