/*
 * Builds a title-less screen that plays one video. A MediaController is tied to the VideoView, the
 * extra is given to it as a URI, and playback is asked for at once. No state is kept and no
 * lifecycle step beyond creation is handled.
 */
package com.dorsalia.videoutility;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * Plays the video whose path comes in the "videofilename" extra.
 */
public class ActivityViewVideo extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_view_video);
        VideoView videoView = (VideoView) findViewById(R.id.videoView);
        MediaController mediaController = new MediaController(this);
        // Anchoring places the controller's play, pause and seek controls over the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videofilename")));
        // Called before the video has prepared; VideoView records the request and begins playing
        // once preparation finishes.
        videoView.start();
    }
}
