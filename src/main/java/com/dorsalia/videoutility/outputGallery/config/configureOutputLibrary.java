/*
 * Static configuration for the output gallery. It holds relative folder paths that the gallery
 * fragments match against MediaStore file paths, and a shared list of tab titles. It also maps tab
 * positions to fragments. addFragmentsinArraylist fills the list with four titles in the same
 * order that getfragment uses for positions 0 to 3, so the two must change together. The ad
 * helpers read stored preferences and connection state to decide whether native ads may appear in
 * the gallery.
 */
package com.dorsalia.videoutility.outputGallery.config;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.dorsalia.videoutility.MainActivityVideo;
import com.dorsalia.videoutility.og_FFmpegSettings;
import com.dorsalia.videoutility.outputGallery.ActivityOutputGallery;
import com.dorsalia.videoutility.outputGallery.fragments.fragmentCompressed.Fragment_Compressed;
import com.dorsalia.videoutility.outputGallery.fragments.fragmentConverted.Fragment_Converted;
import com.dorsalia.videoutility.outputGallery.fragments.fragmentFlipped.Fragment_Flipped;
import com.dorsalia.videoutility.outputGallery.fragments.fragmentRotated.Fragment_Rotated;
import com.dorsalia.videoutility.showad.AdFlags;
import com.dorsalia.videoutility.showad.AdSettingsGoogle;

import java.util.ArrayList;

public class configureOutputLibrary {
    /**
     * Tab titles shared across callers. Each fill method clears the list first, so whichever one
     * ran last decides the tabs.
     */
    public static ArrayList fragmentsArrayList = new ArrayList();
    public static String OutputGalleryType = "common";

    public static String fragmentAllOutput = "OutputGallery";
    public static String fragmentImageOutput = "OutputGallery/image";
    public static String fragmentVideoOutput = "OutputGallery/video";
    public static String fragmentAudioOutput = "OutputGallery/audio";
    /**
     * These folder strings are matched as substrings of a file's full path. For example,
     * Fragment_Compressed searches for %Video Tools/Compressed videos%, so a file anywhere under
     * that folder matches.
     */
    public static String fragmentConvertedOutput = "Video Tools/Converted videos";
    public static String fragmentCompressedOutput = "Video Tools/Compressed videos";
    public static String fragmentRotatedOutput = "Video Tools/Rotated Videos";
    public static String fragmentFippedOutput = "Video Tools/Flipped Videos";
    public static String fragmentMenuOnDeleteButton="false";


    public static void addFragmentsinArraylist(){
        fragmentsArrayList.clear();
        fragmentsArrayList.add("Converted");
        fragmentsArrayList.add("Compressed");
        fragmentsArrayList.add("Rotated");
        fragmentsArrayList.add("Flipped");
    }

    public static void addFragmentsinArraylistAddAduio(){
        fragmentsArrayList.clear();
        fragmentsArrayList.add("Add Audio");
    }
    /**
     * A new fragment is built on every call and never cached. Positions outside 0 to 3 fall
     * through the switch and return null.
     */
    public static Fragment getfragment(int pos){
        Fragment fragment=null;
        switch (pos) {
            case 0:  fragment=new Fragment_Converted();
                break;
            case 1:  fragment=new Fragment_Compressed();
                break;
            case 2:  fragment=new Fragment_Rotated();
                break;
            case 3:  fragment=new Fragment_Flipped();
                break;
        }
        return fragment;

    }

    /**
     * Returns true only when the stored purchase flag is false, the device is online,
     * MainActivityVideo.mNativeAds is non-null and the list has at least one entry. For example,
     * online with ads loaded but an empty list gives false. It reads
     * ActivityOutputGallery.activityContext, which must already be set.
     */
    public static boolean showfacebookAdsOutputGallary(ArrayList large, og_FFmpegSettings setting) {

        if (AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(ActivityOutputGallery.activityContext, AdFlags.purchaseFlag, "InApp"))) {
            Log.e("showgadsoutpt","3");
            return false;
        } else if (AdSettingsGoogle.isOnline(ActivityOutputGallery.activityContext)) {
            if (MainActivityVideo.mNativeAds == null) {
                Log.e("showgadsoutpt","2");
                return false;
            } else if (large.size() < 1) {
                Log.e("showgadsoutpt","2");
                return false;
            } else {
                Log.e("showgadsoutpt","1");
                return true;

            }
        } else {
            Log.e("showgadsoutpt","3");
            return false;
        }

    }

    public static boolean getmultflagforOutputgallary(Context context) {
        // Reads the stored flag as a string and converts it with AdSettingsGoogle.toBoolean.
        String str = AdSettingsGoogle.getPreferencesCustom(context, AdFlags.FacebookoutsidebucketMultiAddTrueFAlse, "FacebookoutsidebucketMultiAddTrueFAlse");
        return AdSettingsGoogle.toBoolean(str);
    }

    public static int getmultflagCountforOutputgallary(Context context) {
        // Same preference source as the flag above, but the counter key is read and parsed to an
        // int with stringToint.
        String multiadds = AdSettingsGoogle.getPreferencesCustom(context, AdFlags.FacebookoutsidebucketMultiAddCounter, "FacebookoutsidebucketMultiAddCounter");
        return AdSettingsGoogle.stringToint(multiadds);
    }

    public static void showBannerAndInterstitial(ActivityOutputGallery activityOutputGallery) {

        AdSettingsGoogle.ShowingAd(activityOutputGallery, 120,true,"ConvertF_Activity");
    }


    public static Fragment getfragmentAddAudio(int position) {
        return null;
    }

    public static Fragment getfragmentVidSpeed(int position) {
        return null;
    }

    public static void refFragments() {
    }

    public static void showMenu(Context context) {

    }
}
