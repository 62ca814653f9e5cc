package com.dorsalia.videoutility;

import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.dorsalia.videoutility.activities.ActivityPreview;
import com.dorsalia.videoutility.activities.Service4;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the device's part in a run: Robolectric only records the services the app starts, so
 * this starts each one as a device would, and lets the main thread run what was posted to it.
 */
public class DeviceRun {

    /** The last instance started of each service class, as the device keeps it until it is stopped. */
    public static final Map<Class<?>, Service> started = new HashMap<>();

    /**
     * Starts the recorded services until Service4 has taken the worker's result; returns that
     * result (1 success, 2 failure).
     */
    public static int servicesUntilResult() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + 120000;
        while (System.currentTimeMillis() < end) {
            Intent intent = app.getNextStartedService();
            if (intent == null) {
                Thread.sleep(50);
                continue;
            }
            if (start(intent) instanceof Service4) {
                return intent.getIntExtra("SuccessCounterValue", 0);
            }
        }
        throw new AssertionError("the run gave no result");
    }

    /**
     * Creates and starts the service in one go: Robolectric's controller would let the main
     * thread run in between, which a device does not do at this point.
     */
    @SuppressWarnings("unchecked")
    public static Service start(Intent intent) throws Exception {
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        Service service = Robolectric.buildService(type, intent).get();
        service.onCreate();
        service.onStartCommand(intent, 0, 1);
        started.put(type, service);
        return service;
    }

    /**
     * Runs the services to a successful result and returns the output that the preview screen,
     * opened next, shows.
     */
    public static File previewedOutput() throws Exception {
        assertEquals(1, servicesUntilResult());
        Intent preview = nextScreen();
        assertEquals(ActivityPreview.class.getName(), preview.getComponent().getClassName());
        return new File(preview.getStringExtra("PathofOutputVideo"));
    }

    /** Lets the screen's polling thread see the result; returns the next screen started, if any. */
    public static Intent nextScreen() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = app.getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    /** A finger dragging across a view from one x to another, at mid height. */
    public static void drag(View view, float fromX, float toX) {
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, y, 0));
    }
}
