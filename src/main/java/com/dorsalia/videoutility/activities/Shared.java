/*
 * Keeps one integer counter in the private preferences file "videosettings", behind a single
 * instance created on first use. setCounter commits before it returns, and getCounter returns 0
 * until a value has been stored.
 */
package com.dorsalia.videoutility.activities;

import android.content.Context;
import android.content.SharedPreferences;

public class Shared {
	private SharedPreferences appSharedPrefs;
	private SharedPreferences.Editor editor;
	private static Shared instance = null;
	private String VIDEO_TEXT_SETTINGS = "videosettings";
	private String COUNTER = "COUNTER";



	public Shared(Context context) {
		this.appSharedPrefs = context.getSharedPreferences(VIDEO_TEXT_SETTINGS,
				Context.MODE_PRIVATE);
		this.editor = appSharedPrefs.edit();
	}

	/**
	 * Only the first call's Context is used; later calls ignore c.
	 */
	public static Shared getSettings(Context c) {
		if (instance == null) {
			instance = new Shared(c);
		}
		return instance;
	}



	public void setCounter(int counter) {
		editor.putInt(COUNTER, counter).commit();
	}

	public int getCounter() {
		return appSharedPrefs.getInt(COUNTER,0);
	}

}
