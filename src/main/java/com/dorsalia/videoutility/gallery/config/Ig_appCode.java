package com.dorsalia.videoutility.gallery.config;

import android.app.Activity;
import android.content.Intent;

import com.dorsalia.videoutility.MainActivityVideo;
import com.dorsalia.videoutility.activities.ActivityCompress;
import com.dorsalia.videoutility.activities.ActivityConvert;
import com.dorsalia.videoutility.activities.ActivityFlip;
import com.dorsalia.videoutility.activities.ActivityRotate;
import com.dorsalia.videoutility.gallery.Ig_GalleryActivityNew;
import com.dorsalia.videoutility.og_FFmpegSettings;
import com.dorsalia.videoutility.showad.AdSettingsGoogle;

import java.util.List;

/**
 * The app's side of the input gallery: what happens when a video is picked, and the gallery's ads.
 */
public class Ig_appCode {

    /**
     * A video picked in the gallery opens the screen of the operation chosen on the main screen.
     */
    public static void selectOnevideo(String url, int position, Ig_GalleryActivityNew activity) {
        openOperationScreen(url, activity);
    }

    /**
     * A video just recorded with the camera goes to the same screen.
     */
    public static void selectOnevideobyCamera(String path, Ig_GalleryActivityNew activity) {
        openOperationScreen(path, activity);
    }

    /**
     * SelectOperation is 1 rotate, 2 flip, 3 compress, 4 convert.
     */
    private static void openOperationScreen(String path, Activity activity) {
        Class<?> screen;
        switch (MainActivityVideo.SelectOperation) {
            case 1:
                screen = ActivityRotate.class;
                break;
            case 2:
                screen = ActivityFlip.class;
                break;
            case 3:
                screen = ActivityCompress.class;
                break;
            default:
                screen = ActivityConvert.class;
                break;
        }
        Intent intent = new Intent(activity, screen);
        intent.putExtra("imagePath", path);
        activity.startActivity(intent);
    }

    public static void showBannerAndInterstitial(Ig_GalleryActivityNew activity) {
        AdSettingsGoogle.ShowingAd(activity, 100, true, "Gallery_Activity");
    }

    /**
     * Would load native ads for the screen the user goes back to; with the ad stand-in there are
     * none.
     */
    public static void loadAdsOnGalleryBackpressed(og_FFmpegSettings setting, int isBucketload, Activity activity) {
    }

    // The merge (multy) and photo (PicsVideo) gallery modes are not opened by this app, so these
    // hooks do nothing.

    public static void selectMultiVideoonDoneButton(String selectedVideoPathSegment, Ig_GalleryActivityNew activity) {
    }

    public static void selectMultiImageforPicsvideo(String selectedImage, List<String> imageuri, int dimension, Ig_GalleryActivityNew activity) {
    }

    public static void cleanUpListifNullforPicsvideo(Ig_GalleryActivityNew activity) {
    }

    public static int DisplayThumbnailsActualBitmapListSizeforPicsvideo() {
        return 0;
    }
}
