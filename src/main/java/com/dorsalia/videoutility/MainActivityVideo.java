/*
 * Runs the launcher screen, which routes the user to the next step. Four buttons write an
 * operation code into the process-wide static SelectOperation and then open the gallery to pick
 * one video. The other screens and services read that code later. The fifth button opens the
 * output gallery and leaves the stored code as it was. On Android 6.0 and later, creation also
 * asks for storage permissions if write access is not yet granted.
 */
package com.dorsalia.videoutility;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.dorsalia.videoutility.gallery.Ig_GalleryActivityNew;
import com.dorsalia.videoutility.outputGallery.ActivityOutputGallery;

/**
 * The launcher screen. Each operation button records the operation in SelectOperation (1 rotate,
 * 2 flip, 3 compress, 4 convert), which the gallery and the services read, and opens the gallery.
 */
public class MainActivityVideo extends Activity implements View.OnClickListener {

    /**
     * Static and shared by every screen in the process. It is 0 until an operation button is
     * pressed and keeps its last value after that, even when the user goes to the output gallery.
     */
    public static int SelectOperation;
    /**
     * Native ads kept for the output gallery. None is loaded without the ad network, so it stays
     * null.
     */
    public static Object mNativeAds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main_video);
        findViewById(R.id.btnRotate).setOnClickListener(this);
        findViewById(R.id.btnFlip).setOnClickListener(this);
        findViewById(R.id.btnCompress).setOnClickListener(this);
        findViewById(R.id.btnConvert).setOnClickListener(this);
        findViewById(R.id.btnMyCreations).setOnClickListener(this);

        // Only the write permission is checked, but read and write are requested together, with
        // request code 1. Below Android 6.0 the permissions granted at install are used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Returns early, so opening the output gallery never changes the operation chosen before.
        if (id == R.id.btnMyCreations) {
            startActivity(new Intent(this, ActivityOutputGallery.class));
            return;
        }
        if (id == R.id.btnRotate) {
            SelectOperation = 1;
        } else if (id == R.id.btnFlip) {
            SelectOperation = 2;
        } else if (id == R.id.btnCompress) {
            SelectOperation = 3;
        } else {
            SelectOperation = 4;
        }
        // The gallery gets three string extras: a common gallery, video input and single
        // selection.
        Intent intent = new Intent(this, Ig_GalleryActivityNew.class);
        intent.putExtra("galleryType", "common");
        intent.putExtra("inputType", "video");
        intent.putExtra("flag", "single");
        startActivity(intent);
    }
}
