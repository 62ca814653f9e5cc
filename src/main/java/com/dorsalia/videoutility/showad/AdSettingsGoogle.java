package com.dorsalia.videoutility.showad;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Stored ad and purchase settings, read from private preferences files. The ad network itself is
 * not part of this build: ShowingAd and setUnsetBannerAd show no ad and never throw.
 */
public class AdSettingsGoogle {

    /**
     * The String stored under key in the preferences file fileName, "" when none is stored.
     */
    public static String getPreferencesCustom(Context context, String key, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * True only for the exact text "true".
     */
    public static boolean toBoolean(String value) {
        return "true".equals(value);
    }

    /**
     * The number in value, 0 when it holds none.
     */
    public static int stringToint(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm == null ? null : cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Adds one to the count of successful runs kept under AdFlags.Rating_InappCounter.
     */
    public static void RateInappcounterIncrease(Activity activity) {
        int counter = stringToint(getPreferencesCustom(activity, AdFlags.Rating_InappCounter, AdFlags.Rating_InappCounter));
        activity.getSharedPreferences(AdFlags.Rating_InappCounter, Context.MODE_PRIVATE).edit()
                .putString(AdFlags.Rating_InappCounter, String.valueOf(counter + 1)).commit();
    }

    /**
     * Would show the screen's interstitial ad; with no ad network there is none to show.
     */
    public static void ShowingAd(Activity activity, int screenCode, boolean showBanner, String screenName) {
    }

    /**
     * Would show, hide or destroy the banner for the screen's onresume, onpause and ondestroy;
     * with no ad network there is no banner.
     */
    public static void setUnsetBannerAd(String state, Activity activity) {
    }
}
