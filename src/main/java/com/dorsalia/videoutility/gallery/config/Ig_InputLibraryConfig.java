package com.dorsalia.videoutility.gallery.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The input gallery's settings, kept in the private "inputlibrarysettings" preferences file.
 * Every setter commits synchronously.
 */
public class Ig_InputLibraryConfig {

    private static Ig_InputLibraryConfig settings;

    private SharedPreferences appSharedPrefs;
    private SharedPreferences.Editor prefsEditor;

    private String INPUT_LIBRARY_SETTINGS = "inputlibrarysettings";

    private String galleryType = "galleryType";
    private String inputType = "inputType";

    public Ig_InputLibraryConfig(Context context) {
        appSharedPrefs = context.getSharedPreferences(INPUT_LIBRARY_SETTINGS, Context.MODE_PRIVATE);
        prefsEditor = appSharedPrefs.edit();
    }

    /**
     * Created lazily and not synchronized. The context passed on the first call is the one kept.
     */
    public static Ig_InputLibraryConfig getSettings(Context context) {
        if (settings == null) {
            settings = new Ig_InputLibraryConfig(context);
        }
        return settings;
    }

    public String get_GalleryType() {
        // An unset gallery type reads as the common gallery.
        return appSharedPrefs.getString(galleryType, "common");
    }

    public void set_Input_Type(String type) {
        prefsEditor.putString(inputType, type).commit();
    }
}
