/*
 * Keeps a few app flags in one private SharedPreferences file: a purchase flag, two native-ad
 * toggles and the list view type. getSettings creates a single shared instance on first use. That
 * instance opens the preferences file and one editor in its constructor. Each setter writes
 * through that editor and commits at once, and each getter reads the key back with its own
 * default.
 */
package com.dorsalia.videoutility;

import android.content.Context;
import android.content.SharedPreferences;

public class og_FFmpegSettings {

    /**
     * Holds the shared instance, built from whichever Context the first getSettings call passes.
     */
    private static og_FFmpegSettings settings;

    private SharedPreferences appSharedPrefs;
    /**
     * One editor is reused by every setter, and commit() writes the change synchronously on the
     * calling thread.
     */
    private SharedPreferences.Editor prefsEditor;

    private String VIDEO_TEXT_SETTINGS = "videosettings";

    private String purchaseFlag = "purchaseFlag";
    private String adsCounterMainScreen = "adsCounterMainScreen";
    private String adsDownload = "adsDownload";
    private String adsCounterFirstTime = "adsCounterFirstTime";
    private String adsCounterListScreen = "adsCounterListScreen";

    private String viewTypeList = "viewTypeList";

    private String dialog_exitApp_native_ads = "dialog_exitApp_native_ads";
    private String navigation_activity_native_ads = "navigation_activity_native_ads";
    private String ActivityAudioList_activity_native_ads = "ActivityAudioList_activity_native_ads";
    private String navigation_activity_native_ads_1 = "navigation_activity_native_ads_1";
    private String ActivityAudioList_activity_native_ads_1 = "ActivityAudioList_activity_native_ads_1";
    private String ActivityAudioGallery_native_ads_1 = "ActivityAudioGallery_native_ads_1";
    private String navigation_native_ads_Inside_Bucket = "navigation_native_ads_Inside_Bucket";


    public og_FFmpegSettings(Context context) {
        appSharedPrefs = context.getSharedPreferences(VIDEO_TEXT_SETTINGS, Context.MODE_PRIVATE);
        prefsEditor = appSharedPrefs.edit();
    }

    /**
     * Only the first call uses the context; later calls return the existing instance and ignore
     * the argument.
     */
    public static og_FFmpegSettings getSettings(Context context) {
        if (settings == null) {
            settings = new og_FFmpegSettings(context);
        }
        return settings;
    }


    public void setPurchaseFlag(boolean flag) {
        prefsEditor.putBoolean(purchaseFlag, flag).commit();
    }

    /**
     * Returns false when the flag has never been written.
     */
    public boolean getPurchaseFlag() {
        return appSharedPrefs.getBoolean(purchaseFlag, false);
    }

    public void set_navigation_activity_native_ads_1(boolean flag) {
        prefsEditor.putBoolean(navigation_activity_native_ads_1, flag).commit();
    }

    /**
     * Defaults to true, so this toggle counts as on until set to false.
     */
    public boolean get_navigation_activity_native_ads_1() {
        return appSharedPrefs.getBoolean(navigation_activity_native_ads_1, true);
    }

    public void set_navigation_native_ads_Inside_Bucket(boolean flag) {
        prefsEditor.putBoolean(navigation_native_ads_Inside_Bucket, flag).commit();
    }

    /**
     * Also defaults to true when unset.
     */
    public boolean get_navigation_native_ads_Inside_Bucket() {
        return appSharedPrefs.getBoolean(navigation_native_ads_Inside_Bucket, true);
    }

    public void setViewType(int flag) {
        prefsEditor.putInt(viewTypeList, flag).commit();
    }

    /**
     * Defaults to 1. Fragment_Rotated shows a one-column list for 1 and a multi-column grid for
     * any other value, so a fresh install starts in list mode.
     */
    public int getViewType() {
        return appSharedPrefs.getInt(viewTypeList, 1);
    }
}
