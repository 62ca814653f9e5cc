/*
 * Checks the ways a run can end other than success: a cancel while ffmpeg is still encoding, an
 * input that cannot be played, and a run whose input has vanished, followed by one that works.
 * DeviceRun starts the services the screens ask for, stopped reads which services they stopped,
 * and direct onDestroy calls do what the device does to a stopped service. Each test then checks
 * what is left behind: output files, the notification, dialogs, toasts and the screen fields that
 * must reset so the next press works.
 */
package com.dorsalia.videoutility.activities;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.VideoView;
import android.os.Looper;

import com.dorsalia.videoutility.DeviceRun;
import com.dorsalia.videoutility.GalleryTest;
import com.dorsalia.videoutility.R;
import com.dorsalia.videoutility.TestVideos;
import com.dorsalia.videoutility.standins.DeviceStandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CancelFailureTest {

    @Before
    public void setUp() {
        DeviceStandIns.install();
    }

    @Test
    public void cancelStopsTheRunAndLeavesNothing() throws Exception {
        // long enough for ffmpeg to be still at work when the user cancels
        TestVideos.make(GalleryTest.video("Clips/in.mp4", 1, 0), 60, "-vf", "scale=640:360", "-preset", "ultrafast");
        // The screen is built from the intent RotateFlipTest.pick gives for the rotate button; the
        // Rotate button and then OK in the confirm dialog start the run.
        ActivityRotate screen = Robolectric.buildActivity(ActivityRotate.class, RotateFlipTest.pick(R.id.btnRotate)).setup().get();
        RotateFlipTest.showPreview(screen);
        screen.findViewById(R.id.RotateButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        ShadowApplication app = shadowOf(screen.getApplication());
        // The services are started in the order they were recorded: first the one the screen
        // started, then Service3, the worker that runs ffmpeg; Service2.ofile is the output path.
        DeviceRun.start(app.getNextStartedService());
        Service3 worker = (Service3) DeviceRun.start(app.getNextStartedService());
        File output = new File(Service2.ofile);
        // Waits until ffmpeg has written bytes, so the cancel lands in the middle of the encode.
        while (output.length() == 0) {
            Thread.sleep(20);
        }

        progress.findViewById(R.id.progress_cancel_button).performClick();
        // the device stops the worker, which ends ffmpeg
        String stopped = stopped(app);
        // The stopped list is also the failure message; the trailing space stops a longer class
        // name that starts the same way from matching.
        assertTrue(stopped, stopped.contains(Service3.class.getName() + " "));
        // Robolectric only records the stop, so the test calls onDestroy as the device would; a
        // nonzero exit shows ffmpeg was ended and did not run to completion.
        worker.onDestroy();
        assertTrue(worker.ffmpegProcess.waitFor() != 0);

        // After a cancel, no preview opens, the partial output and everything in its folder are
        // gone, notification 1 is removed, type and tickClickedOneTime are reset, and Rotate
        // brings up the confirm dialog again.
        assertNull(DeviceRun.nextScreen());
        assertFalse(output.exists());
        assertEquals(0, new File(output.getParent()).list().length);
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(notifications).getNotification(1));
        assertEquals(0, screen.type);
        assertFalse(screen.tickClickedOneTime);
        screen.findViewById(R.id.RotateButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.ok_button) != null);
    }

    /** The services stopped since the last call, each name followed by a space. */
    static String stopped(ShadowApplication app) {
        // Each getNextStoppedService call consumes one record, so a later call returns only newer
        // stops; the result is "" when there are none.
        String stopped = "";
        for (android.content.Intent stop; (stop = app.getNextStoppedService()) != null; ) {
            stopped += stop.getComponent().getClassName() + " ";
        }
        return stopped;
    }

    @Test
    public void anUnplayableVideoClosesTheLoadingDialogAndPlayDoesNothing() throws Exception {
        File input = GalleryTest.video("Clips/in.mp4", 2, 0);
        Intent toRotate = RotateFlipTest.pick(R.id.btnRotate);
        Intent toFlip = RotateFlipTest.pick(R.id.btnFlip);
        Intent toCompress = RotateFlipTest.pick(R.id.btnCompress);
        // All three picks are made while the file is still a 2-second video; only after that is it
        // overwritten with text.
        Files.write(input.toPath(), "not a video".getBytes());

        ActivityRotate rotate = Robolectric.buildActivity(ActivityRotate.class, toRotate).setup().get();
        RotateFlipTest.showPreview(rotate);
        assertFalse(rotate.prgDialog.isShowing());
        // Play on a screen whose preview failed must do nothing: the test passes when the clicks
        // throw nothing and each loading dialog is closed.
        rotate.findViewById(R.id.videoplaybtn).performClick();

        ActivityFlip flip = Robolectric.buildActivity(ActivityFlip.class, toFlip).setup().get();
        RotateFlipTest.showPreview(flip);
        assertFalse(flip.prgDialog.isShowing());
        flip.findViewById(R.id.videoplaybtn).performClick();

        ActivityCompress compress = Robolectric.buildActivity(ActivityCompress.class, toCompress).setup().get();
        assertNull(DeviceStandIns.prepareVideoView((VideoView) compress.findViewById(R.id.addcutsvideoview)));
        assertFalse(compress.prgDialog.isShowing());
        compress.findViewById(R.id.videoplaybtn).performClick();
    }

    @Test
    public void aFailedRunSaysSoAndTheNextRunWorks() throws Exception {
        File input = GalleryTest.video("Clips/in.mp4", 2, 0);
        ActivityFlip screen = Robolectric.buildActivity(ActivityFlip.class, RotateFlipTest.pick(R.id.btnFlip)).setup().get();
        RotateFlipTest.showPreview(screen);
        screen.findViewById(R.id.vertical).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the video is deleted after it was picked
        assertTrue(input.delete());
        screen.findViewById(R.id.FlipButton).performClick();

        // Flip runs on a file that no longer exists; 2 is the failure result that Service4
        // receives.
        assertEquals(2, DeviceRun.servicesUntilResult());
        assertNull(DeviceRun.nextScreen());
        assertEquals(screen.getString(R.string.error_toast_flip), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, screen.type);
        // the device ends the Service2 that the screen stopped; its failure step then stops the
        // worker and clears the flag
        ShadowApplication app = shadowOf(screen.getApplication());
        assertTrue(stopped(app).contains(Service2.class.getName() + " "));
        // started keeps the last Service2 instance; calling its onDestroy runs the failure step.
        DeviceRun.started.get(Service2.class).onDestroy();
        AppSettings settings = AppSettings.getSettings(screen);
        // Polls up to 40 times at 100 ms, four seconds in all, for the flag to reach 3.
        for (int i = 0; i < 40 && settings.getSuccessFlagVideo() != 3; i++) {
            Thread.sleep(100);
        }
        assertEquals(3, settings.getSuccessFlagVideo());
        assertTrue(stopped(app).contains(Service3.class.getName() + " "));

        // With the file made again and a new direction chosen, the next Flip must reach the
        // preview, which shows the failed run left nothing in the way.
        TestVideos.make(input, 2);
        screen.findViewById(R.id.horizontal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.FlipButton).performClick();
        assertTrue(DeviceRun.previewedOutput().exists());
    }
}
