/*
 * Keeps the app's persistent settings (ad counters and flags, per-screen native ad choices, video
 * counters, version codes and purchase state) in one private SharedPreferences file named
 * "videosettings". Every setter writes one value and commits at once through a single editor made
 * in the constructor, and every getter reads straight from the preferences with a fixed default.
 * Callers normally reach it through getSettings, which caches one shared instance. Two lookup
 * methods turn a key string into the matching per-screen getter, and getPurchasedFlag alone reads
 * its value through AdSettingsGoogle instead of this file.
 */
package com.dorsalia.videoutility.activities;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorsalia.videoutility.showad.AdFlags;
import com.dorsalia.videoutility.showad.AdSettingsGoogle;

/**
 * Each value is stored under the string held in the matching field, so renaming a field is
 * harmless but changing its string value orphans data already saved under the old key.
 */
public class AppSettings {
    /**
     * Cached instance handed out by getSettings; it stays null until the first call and is then
     * reused for the life of the process.
     */
    private static AppSettings settings;
    /**
     * Name of the preferences file; every instance opens this same file, so separate instances
     * still see each other's committed values.
     */
    private String VIDEO_TEXT_SETTINGS = "videosettings";
    private String flashScreenFlag = "flashScreenFlag";
    private String purchaseFlag = "purchaseFlag";
    private String neverFlag = "neverFlag";
    private String ratingFlag = "ratingFlag";
    private String videoCount = "videoCount";


    private String SUCCESS_VIDEO_CONVERSION = "SUCCESS_VIDEO_CONVERSION";

    private String userVersion = "userVersion";
    private String COUNTER = "COUNTER";
    private String isFirstUsed = "isFirstUsed";
    private String segmentcounter = "segmentcounter";
    private String isNoUse = "isNoUse";
    private String Successflag = "Successflag";
    private String FailedFlag = "FailedFlag";
    private String WaitFlag = "WaitFlag";
    private String Repeataudio = "repeatAudio";
    private String videoLimit = "videoLimit";
    private String appVersionPrev = "appVersionPrev";
    private String appVersionNew = "appVersionNew";
    private String appVersionflagSetUnset = "appVersionflagSetUnset";
    private String userType = "userType";
    private String VidsSegments = "VidsSegments";
    private String MultiVolume = "MultiVolume";
    private String VidsSegAppCounter = "VidsSegAppCounter";
    private String VidsSegParseCounter = "VidsSegParseCounter";
    private String MultiAppCounter = "VidsSegParseCounter";
    private String MultiParseCounter = "VidsSegParseCounter";

    private String adsCounterMainScreen = "adsCounterMainScreen";
    private String adsDownload = "adsDownload";
    private String adsCounterFirstTime = "adsCounterFirstTime";
    private String adsCounterListScreen = "adsCounterListScreen";

    private String RatingCounter = "RatingCounter";
    private String InappCounter = "InappCounter";

    private String queryFlag = "queryFlage";
    private String queryTime = "queryTime";
    private String queryFireTime = "queryFireTime";



    /**
     * Read side of the store; all getters go through it and supply their own default when a key
     * was never written.
     */
    private SharedPreferences appSharedPrefs;

    /**
     * One editor is shared by all setters; each setter puts a single value and commits it right
     * away, so nothing is left pending for a later call to flush.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * Context given to the constructor, kept for getPurchasedFlag, which passes it to
     * AdSettingsGoogle.
     */
    public Context context1;

    /**
     * Opens the "videosettings" file in MODE_PRIVATE and creates the editor once, so later writes
     * need no new editor.
     */
    public AppSettings(Context context1) {
        this.appSharedPrefs = context1.getSharedPreferences(
                VIDEO_TEXT_SETTINGS, Context.MODE_PRIVATE);
        this.prefsEditor = appSharedPrefs.edit();
        this.context1 = context1;
    }
    private String NATIVE_ADS_SWITCH="native_ads_switch";
    private String FACEBOOK_NATIVE_ADS_FLAG="facebook_native_ads_flag";
    private String GOOGLE_NATIVE_ADS_FLAG="google_native_ads_flag";
    private String NATIVE_ADS_ON_OFF_FLAG="native_ads_on_off_flag";

    /**
     * Public so that callers can pass this exact string to get_native_ads_prefrence to select
     * screen 1.
     */
    public   String SCREEN_1_NATIVE_ADS_PREFERENCE="screen_1_native_ads_preference";
    private String SCREEN_1_NATIVE_ADS_FACEBOOK_FLAG="screen_1_native_ads_facebook_flag";
    private String SCREEN_1_NATIVE_ADS_GOOGLE_FLAG="screen_1_native_ads_google_flag";

    private String SCREEN_2_NATIVE_ADS_PREFERENCE="screen_2_native_ads_preference";
    private String SCREEN_2_NATIVE_ADS_FACEBOOK_FLAG="screen_2_native_ads_facebook_flag";
    private String SCREEN_2_NATIVE_ADS_GOOGLE_FLAG="screen_2_native_ads_google_flag";

    private String SCREEN_3_NATIVE_ADS_PREFERENCE="screen_3_native_ads_preference";
    private String SCREEN_3_NATIVE_ADS_FACEBOOK_FLAG="screen_3_native_ads_facebook_flag";
    private String SCREEN_3_NATIVE_ADS_GOOGLE_FLAG="screen_3_native_ads_google_flag";

    /**
     * commit() writes to disk synchronously before returning; its boolean result is ignored here
     * and in every other setter.
     */
    public void set_native_ads_switch(boolean switch_on_off){

        prefsEditor.putBoolean(NATIVE_ADS_SWITCH,switch_on_off).commit();
    }
    public boolean get_native_ads_switch(){
        return appSharedPrefs.getBoolean(NATIVE_ADS_SWITCH,false);
    }
    public void set_facebook_native_ads_flag(boolean facebook){
        prefsEditor.putBoolean(FACEBOOK_NATIVE_ADS_FLAG,facebook).commit();
    }
    public boolean get_facebook_native_ads_flag(){
        // Unlike the master switch, which defaults to false, this flag reads as true until
        // something stores false.
        return appSharedPrefs.getBoolean(FACEBOOK_NATIVE_ADS_FLAG,true);
    }
    public void set_google_native_ads_flag(boolean google){
        prefsEditor.putBoolean(GOOGLE_NATIVE_ADS_FLAG,google).commit();
    }
    public boolean get_google_native_ads_flag(){
        return appSharedPrefs.getBoolean(GOOGLE_NATIVE_ADS_FLAG,true);
    }
    public void set_native_ads_on_off_flag(boolean on_off){
        prefsEditor.putBoolean(NATIVE_ADS_ON_OFF_FLAG,on_off).commit();
    }
    public boolean get_native_ads_on_off_flag(){
        return appSharedPrefs.getBoolean(NATIVE_ADS_ON_OFF_FLAG,true);
    }

    /**
     * Lazy singleton: only the first call's context is used and stored in context1, and any
     * context passed on later calls is ignored. Code that calls the constructor directly gets a
     * separate object that still shares the same preferences file.
     */
    public static AppSettings getSettings(Context context) {
        if (settings == null)
            settings = new AppSettings(context);
        return settings;
    }

    public void setCounter(int adsCounter) {
        prefsEditor.putInt(COUNTER, adsCounter).commit();
    }

    public int getCounter() {
        return appSharedPrefs.getInt(COUNTER, 0);
    }

    public void setFlashScreenCounter(boolean adsCounter) {
        prefsEditor.putBoolean(flashScreenFlag, adsCounter).commit();
    }

    public boolean getFlashScreenCounter() {
        // Defaults to true, so the flash screen flag reads as set on a fresh install until false
        // is stored.
        return appSharedPrefs.getBoolean(flashScreenFlag, true);
    }

    public void setPurchaseFlag(boolean purchaseFlagValue) {
        prefsEditor.putBoolean(purchaseFlag,
                purchaseFlagValue).commit();

    }

    public boolean getPurchaseFlag() {
        // Reads the "purchaseFlag" key of this file; getPurchasedFlag below answers from a
        // different source and does not read this key.
        return appSharedPrefs.getBoolean(purchaseFlag,
                false);
    }
    public boolean getNeverFlag() {
        return appSharedPrefs.getBoolean(
                neverFlag, false);
    }

    public void setNeverFlag(boolean neverFlagValue) {
        prefsEditor.putBoolean(neverFlag,
                neverFlagValue).commit();

    }
    public boolean getRatingFlag() {
        return appSharedPrefs.getBoolean(
                ratingFlag, false);
    }

    public void setRatingFlag(boolean ratingFlagValue) {
        prefsEditor.putBoolean(ratingFlag,ratingFlagValue).commit();

    }


    public boolean getFirstUseFlag() {
        return appSharedPrefs.getBoolean(
                isFirstUsed, true);
    }

    public void setFirstUseFlag(boolean videoCountValue) {
        prefsEditor.putBoolean(isFirstUsed,
                videoCountValue).commit();
    }

    public void setVideoCount(int videoCountValue) {
        prefsEditor.putInt(videoCount, videoCountValue).commit();
    }

    public int getVideoCount() {
        return appSharedPrefs.getInt(videoCount, 0);
    }

    public void setUser(int videoCountValue) {
        prefsEditor.putInt(userVersion, videoCountValue).commit();
    }

    public int getUser() {

        // Unset means 1, not 0, so a fresh install reports user value 1.
        return appSharedPrefs.getInt(userVersion, 1);
    }

    public void setAppOpen(int videoCountValue) {
        prefsEditor.putInt(isNoUse, videoCountValue).commit();
    }

    public int getAppOpen() {
        // Stored under the key "isNoUse" although the methods are named for app opens; the default
        // is 1 when nothing was saved.
        return appSharedPrefs.getInt(isNoUse, 1);
    }


    public long getAdsCounterMainScreen() {
        // Counter stored as a long; 0 until first written.
        return appSharedPrefs.getLong(adsCounterMainScreen, 0l);
    }

    public void setAdsCounterMainScreen(long adsCounterMainScreen) {
        prefsEditor.putLong(this.adsCounterMainScreen, adsCounterMainScreen)
                .commit();
    }
    public long getAdsCounterListScreen() {
        return appSharedPrefs.getLong(adsCounterListScreen, 0l);
    }

    /**
     * The parameter name repeats the main-screen one, but the value is written under the
     * list-screen key.
     */
    public void setAdsCounterListScreen(long adsCounterMainScreen) {
        prefsEditor.putLong(this.adsCounterListScreen, adsCounterMainScreen)
                .commit();
    }
    public void setAdsAppDownload(boolean adCounter) {
        prefsEditor.putBoolean(adsDownload, adCounter).commit();
    }
    public boolean getAdsAppDownload() {
        return appSharedPrefs
                .getBoolean(adsDownload, false);
    }
    public void setAdsFirstTime(boolean adCounter) {
        prefsEditor.putBoolean(adsCounterFirstTime, adCounter).commit();
    }
    public boolean getAdsFirstTime() {
        // Starts true on a fresh install and stays true until setAdsFirstTime(false) is called.
        return appSharedPrefs
                .getBoolean(adsCounterFirstTime, true);
    }

    public void setUserType(int videoCountValue) {
        prefsEditor.putInt(userType, videoCountValue).commit();
    }

    public int getUserType() {
        return appSharedPrefs.getInt(userType, 1);
    }

    public void setVideoLimit(int videoCountValue) {
        prefsEditor.putInt(videoLimit, videoCountValue).commit();
    }

    public int getVideoLimit() {
        // Unset means a limit of 10; any stored value, including 0, replaces that default.
        return appSharedPrefs.getInt(videoLimit, 10);
    }


    public  void setNewVersionCode(String versionCode) {
        prefsEditor.putString(appVersionNew, versionCode).commit();
    }

    public String getNewVersionCode() {
        // Version codes are kept as strings, with "0" returned when none has been saved.
        return appSharedPrefs.getString(appVersionNew, "0");
    }

    public  void setPrevVersionCode(String versionCode) {
        prefsEditor.putString(appVersionPrev, versionCode).commit();
    }

    public String getPrevVersionCode() {
        return appSharedPrefs.getString(appVersionPrev, "0");
    }

    public void setVersionCodeSetUnset(boolean versionCode) {
        prefsEditor.putBoolean(appVersionflagSetUnset, versionCode).commit();
    }

    public boolean getVersionCodeSetUnset() {
        // Defaults to true until setVersionCodeSetUnset(false) is stored.
        return appSharedPrefs.getBoolean(appVersionflagSetUnset, true);
    }

    public void set_Video_success_convert(boolean offer_on_off){
        prefsEditor.putBoolean(SUCCESS_VIDEO_CONVERSION,offer_on_off).commit();
    }
    public boolean get_Video_success_convert(){
        return appSharedPrefs.getBoolean(SUCCESS_VIDEO_CONVERSION,false);
    }

    public void set_segmentcounter(int adsCounter) {
        prefsEditor.putInt(segmentcounter, adsCounter).commit();
    }

    public int get_segmentcounter() {
        return appSharedPrefs.getInt(segmentcounter, 0);
    }


    public void SetSuccessFlagVideo(int count) {
        prefsEditor.putInt(Successflag, count).commit();
    }

    public int getSuccessFlagVideo() {
        return appSharedPrefs.getInt(Successflag, 0);
    }
    /**
     * Maps a screen key to its stored int, matching case-insensitively against the three
     * SCREEN_n_NATIVE_ADS_PREFERENCE strings. For example "Screen_2_Native_Ads_Preference" matches
     * screen 2 and returns its stored value, or 0 if never set.
     */
    public int get_native_ads_prefrence(String screen_name){
        if(SCREEN_1_NATIVE_ADS_PREFERENCE.equalsIgnoreCase(screen_name)){
            return get_screen_1_native_ads_preference();
        }
        else if(SCREEN_2_NATIVE_ADS_PREFERENCE.equalsIgnoreCase(screen_name)){
            return get_screen_2_native_ads_preference();
        }
        else if(SCREEN_3_NATIVE_ADS_PREFERENCE.equalsIgnoreCase(screen_name)){
            return get_screen_3_native_ads_preference();
        }
        // Reached for any other name, including null, since equalsIgnoreCase(null) is false; -1
        // lets callers tell an unknown screen from an unset one, which reads as 0.
        return -1;
    }

    /**
     * Maps a per-screen flag key to its stored boolean using the same case-insensitive matching.
     * For example "screen_3_native_ads_google_flag" returns get_screen_3_google_ads_on_off_flag(),
     * which is true if never stored.
     */
    public boolean get_on_off_native_ads_prefrence(String ads_type){
        if(SCREEN_1_NATIVE_ADS_FACEBOOK_FLAG.equalsIgnoreCase(ads_type)){
            return get_screen_1_facebook_native_ads_flag();
        }
        else if(SCREEN_1_NATIVE_ADS_GOOGLE_FLAG.equalsIgnoreCase(ads_type)){
            return get_screen_1_google_ads_on_off_flag();
        }
        else if(SCREEN_2_NATIVE_ADS_FACEBOOK_FLAG.equalsIgnoreCase(ads_type)){
            return get_screen_2_facebook_native_ads_flag();
        }
        else if(SCREEN_2_NATIVE_ADS_GOOGLE_FLAG.equalsIgnoreCase(ads_type)){
            return get_screen_2_google_ads_on_off_flag();
        }
        else if(SCREEN_3_NATIVE_ADS_FACEBOOK_FLAG.equalsIgnoreCase(ads_type)){
            return get_screen_3_facebook_native_ads_flag();
        }
        else if(SCREEN_3_NATIVE_ADS_GOOGLE_FLAG.equalsIgnoreCase(ads_type)){
            return get_screen_3_google_ads_on_off_flag();
        }
        // Unknown or null keys return false, the same as an unset Facebook flag, so callers cannot
        // tell the two apart here.
        return false;
    }


    public void set_screen_1_native_ads_preference(int ads_type){

        prefsEditor.putInt(SCREEN_1_NATIVE_ADS_PREFERENCE, ads_type).commit();
    }
    public int get_screen_1_native_ads_preference(){
        // Unset screen preference reads as 0; the same holds for screens 2 and 3.
        return appSharedPrefs.getInt(SCREEN_1_NATIVE_ADS_PREFERENCE, 0);
    }
    public void set_screen_1_facebook_native_ads_flag(boolean facebook){
        prefsEditor.putBoolean(SCREEN_1_NATIVE_ADS_FACEBOOK_FLAG, facebook).commit();
    }
    public boolean get_screen_1_facebook_native_ads_flag(){
        // Per-screen Facebook flags default to false while the per-screen Google flags default to
        // true.
        return appSharedPrefs.getBoolean(SCREEN_1_NATIVE_ADS_FACEBOOK_FLAG,false);
    }
    public void set_screen_1_google_ads_on_off_flag(boolean switch_on_off){
        prefsEditor.putBoolean(SCREEN_1_NATIVE_ADS_GOOGLE_FLAG, switch_on_off).commit();
    }
    public boolean get_screen_1_google_ads_on_off_flag(){
        return appSharedPrefs.getBoolean(SCREEN_1_NATIVE_ADS_GOOGLE_FLAG,true);
    }

    public void set_screen_2_native_ads_preference(int ads_type){

        prefsEditor.putInt(SCREEN_2_NATIVE_ADS_PREFERENCE, ads_type).commit();
    }
    public int get_screen_2_native_ads_preference(){
        return appSharedPrefs.getInt(SCREEN_2_NATIVE_ADS_PREFERENCE, 0);
    }
    public void set_screen_2_facebook_native_ads_flag(boolean facebook){
        prefsEditor.putBoolean(SCREEN_2_NATIVE_ADS_FACEBOOK_FLAG, facebook).commit();
    }
    public boolean get_screen_2_facebook_native_ads_flag(){
        return appSharedPrefs.getBoolean(SCREEN_2_NATIVE_ADS_FACEBOOK_FLAG,false);
    }
    public void set_screen_2_google_ads_on_off_flag(boolean switch_on_off){
        prefsEditor.putBoolean(SCREEN_2_NATIVE_ADS_GOOGLE_FLAG, switch_on_off).commit();
    }
    public boolean get_screen_2_google_ads_on_off_flag(){
        return appSharedPrefs.getBoolean(SCREEN_2_NATIVE_ADS_GOOGLE_FLAG,true);
    }

    public void set_screen_3_native_ads_preference(int ads_type){

        prefsEditor.putInt(SCREEN_3_NATIVE_ADS_PREFERENCE, ads_type).commit();
    }
    public int get_screen_3_native_ads_preference(){
        return appSharedPrefs.getInt(SCREEN_3_NATIVE_ADS_PREFERENCE, 0);
    }
    public void set_screen_3_facebook_native_ads_flag(boolean facebook){
        prefsEditor.putBoolean(SCREEN_3_NATIVE_ADS_FACEBOOK_FLAG, facebook).commit();
    }
    public boolean get_screen_3_facebook_native_ads_flag(){
        return appSharedPrefs.getBoolean(SCREEN_3_NATIVE_ADS_FACEBOOK_FLAG,false);
    }
    public void set_screen_3_google_ads_on_off_flag(boolean switch_on_off){
        prefsEditor.putBoolean(SCREEN_3_NATIVE_ADS_GOOGLE_FLAG, switch_on_off).commit();
    }
    public boolean get_screen_3_google_ads_on_off_flag(){
        return appSharedPrefs.getBoolean(SCREEN_3_NATIVE_ADS_GOOGLE_FLAG,true);
    }


    /**
     * Does not touch appSharedPrefs or prefsEditor; the stored string for AdFlags.purchaseFlag,
     * fetched with the context and "InApp", is turned into a boolean by
     * AdSettingsGoogle.toBoolean.
     */
    public boolean getPurchasedFlag() {

        return AdSettingsGoogle.toBoolean(AdSettingsGoogle.getPreferencesCustom(context1, AdFlags.purchaseFlag, "InApp"));


    }

}
