/*
 * Tests the rotate and flip screens and the Service2/Service3 logic behind them, and provides the
 * helpers pick, showPreview, narrow and assertMoved that the compress and convert tests also call.
 * Geometry is checked by sampling pixels of a colour band in the input at one time and finding the
 * same colours at their mapped places in the output. Other tests cover output names by type, the
 * ffmpeg command per type, reading ffmpeg's progress file, the notification and preview when a run
 * ends while the screen is away, player replacement on return, and the default dialog's
 * keep-or-choose-again paths.
 */
package com.dorsalia.videoutility.activities;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import com.dorsalia.videoutility.DeviceRun;
import com.dorsalia.videoutility.GalleryTest;
import com.dorsalia.videoutility.R;
import com.dorsalia.videoutility.TestVideos;
import com.dorsalia.videoutility.gallery.Ig_GalleryActivityNew;
import com.dorsalia.videoutility.showad.AdFlags;
import com.dorsalia.videoutility.showad.AdSettingsGoogle;
import com.dorsalia.videoutility.standins.DeviceStandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static android.content.Context.NOTIFICATION_SERVICE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RotateFlipTest {

    File input;

    @Before
    public void setUp() throws Exception {
        DeviceStandIns.install();
        // A 3 s clip, so the rotate range bar's full span is 3000 ms.
        input = GalleryTest.video("Clips/in.mp4", 3, 0);
    }

    /** From the main screen's button through the gallery to the operation screen, as a user goes. */
    static Intent pick(int button) {
        // Opens the gallery from the main screen's button, taps its first folder and first video,
        // and returns the intent the gallery would start, ready for buildActivity.
        Ig_GalleryActivityNew gallery = GalleryTest.openGallery(button);
        GalleryTest.tapFolder(gallery, 0);
        GalleryTest.tapVideo(gallery, 0);
        return shadowOf(gallery).getNextStartedActivity();
    }

    /** The screen's preview surface comes up and its player reports prepared, as on a device. */
    static void showPreview(android.view.TextureView.SurfaceTextureListener screen) {
        // Texture name 0 and a 320x240 size are enough to trigger the screen's player setup; the
        // idle then delivers the prepared callback.
        screen.onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 240);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Narrows the range bar by dragging its start thumb a third of the way along. */
    static void narrow(RangeSeekBar<Integer> bar) {
        // The bar needs a real 1000-px layout for valueToX to give screen positions; dragging the
        // start thumb to value 1000 of 3000 leaves a 1000–3000 ms range, the 2 s checked for the
        // rotated output.
        bar.layout(0, 0, 1000, 100);
        DeviceRun.drag(bar, bar.valueToX(0), bar.valueToX(1000));
    }

    /**
     * The output shows the input's picture (from the range's start) moved as the map says: sample
     * points of the input's colour band (one colour per x) are found at their mapped places.
     */
    static void assertMoved(File in, int start, File out, int[][] from, int[][] to) throws Exception {
        // Each input point is read at the range start (start ms as seconds) and its mapped point
        // at the output's first frame; near allows for encoding drift.
        for (int i = 0; i < from.length; i++) {
            assertTrue("point " + i, TestVideos.near(TestVideos.pixel(in, start / 1000.0, from[i][0], from[i][1]),
                    TestVideos.pixel(out, 0, to[i][0], to[i][1])));
        }
    }

    /**
     * Three points along row y=195, spread across the width of the 320x240 input.
     */
    static final int[][] BAND = {{20, 195}, {160, 195}, {300, 195}};

    @Test
    public void rotate90TurnsTheChosenRangeClockwise() throws Exception {
        ActivityRotate screen = Robolectric.buildActivity(ActivityRotate.class, pick(R.id.btnRotate)).setup().get();
        showPreview(screen);
        // Before narrowing, the maximum equals the clip's 3000 ms.
        assertEquals(Integer.valueOf(3000), screen.rb.getSelectedMaxValue());
        narrow(screen.rb);

        screen.findViewById(R.id.btn90).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.RotateButton).performClick();

        File out = DeviceRun.previewedOutput();
        assertTrue(out.getPath(), out.getPath().matches(".*/Video Tools/Rotated Videos/rotatedVideo\\d+\\.mp4"));
        // A quarter turn swaps the sides: 320x240 in gives 240x320 out.
        assertEquals("width=240\nheight=320\n", TestVideos.probe(out, "stream=width,height:stream_tags=:format="));
        double duration = Double.parseDouble(TestVideos.probe(out, "format=duration").split("=")[1]);
        assertEquals(2.0, duration, 0.2);
        // Turned clockwise, an input point (x, 195) lands at (240 - 1 - 195, x) = (44, x).
        assertMoved(input, screen.mintime, out, BAND, new int[][]{{44, 20}, {44, 160}, {44, 300}});
        // One successful run leaves the in-app rating counter preference at "1".
        assertEquals("1", AdSettingsGoogle.getPreferencesCustom(screen, AdFlags.Rating_InappCounter, AdFlags.Rating_InappCounter));
    }

    @Test
    public void flipVerticalTurnsThePictureUpsideDown() throws Exception {
        ActivityFlip screen = Robolectric.buildActivity(ActivityFlip.class, pick(R.id.btnFlip)).setup().get();
        showPreview(screen);

        screen.findViewById(R.id.vertical).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.FlipButton).performClick();

        File out = DeviceRun.previewedOutput();
        assertTrue(out.getPath(), out.getPath().matches(".*/Video Tools/Flipped Videos/FlipedVideo\\d+\\.mp4"));
        // A vertical flip maps y to 240 - 1 - y, so row 195 becomes row 44 with x unchanged.
        assertMoved(input, 0, out, BAND, new int[][]{{20, 44}, {160, 44}, {300, 44}});
    }

    @Test
    public void aRunThatEndsWhileTheScreenIsAwayPostsTheNotificationAndComingBackOpensThePreview() throws Exception {
        org.robolectric.android.controller.ActivityController<ActivityFlip> controller =
                Robolectric.buildActivity(ActivityFlip.class, pick(R.id.btnFlip)).setup();
        ActivityFlip screen = controller.get();
        showPreview(screen);
        screen.findViewById(R.id.horizontal).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.FlipButton).performClick();
        // The screen is paused and stopped before the service runs, so the result arrives while it
        // is away.
        controller.pause().stop();

        assertEquals(1, DeviceRun.servicesUntilResult());
        // No preview is opened while the screen is away; the notification takes its place.
        assertEquals(null, DeviceRun.nextScreen());
        android.app.NotificationManager manager = (android.app.NotificationManager) screen.getSystemService(NOTIFICATION_SERVICE);
        android.app.Notification notification = shadowOf(manager).getNotification(1);
        assertEquals(Service2.NOTIFICATION_CHANNEL_ID, notification.getChannelId());
        assertEquals("Video Fliped Successfully", shadowOf(notification).getContentText());

        // Starting the screen again opens ActivityPreview for the stored output path and clears
        // the notification.
        controller.start();
        Intent preview = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityPreview.class.getName(), preview.getComponent().getClassName());
        assertEquals(Service4.rotVideoPath, preview.getStringExtra("PathofOutputVideo"));
        assertTrue(new File(Service4.rotVideoPath).length() > 0);
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void comingBackToTheScreenGivesItsNewSurfaceANewPlayerAndReleasesTheOldOne() throws Exception {
        ActivityController<ActivityRotate> controller = Robolectric.buildActivity(ActivityRotate.class, pick(R.id.btnRotate)).setup();
        showPreview(controller.get());
        // The private player is read by reflection so it can be compared with the one made for the
        // next surface.
        MediaPlayer first = ReflectionHelpers.getField(controller.get(), "mMediaPlayer");
        controller.pause().stop().restart().start().resume();
        showPreview(controller.get());
        assertTrue(ReflectionHelpers.getField(controller.get(), "mMediaPlayer") != first);
        // END is the state the player reaches once released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }

    @Test
    public void theOutputFolderAndNameFollowTheType() {
        Service2 service = new Service2();
        String[][] expected = {{"1", "Rotated Videos/rotatedVideo"}, {"2", "Rotated Videos/rotatedVideo"},
                {"3", "Rotated Videos/rotatedVideo"}, {"11", "Rotated Videos/rotatedVideo"},
                {"4", "Flipped Videos/FlipedVideo"}, {"5", "Flipped Videos/FlipedVideo"},
                {"12", "Flipped Videos/FlipedVideo"}, {"6", "Compressed videos/CompressedVideo"},
                {"9", "Compressed videos/CompressedVideo"}, {"10", "Converted videos/ConvertedVideo"}};
        // Format is set so type 10 is shown to take its extension from it, while every other type
        // writes .mp4.
        service.Format = ".mkv";
        for (String[] type : expected) {
            service.type = Integer.parseInt(type[0]);
            service.outputvideopath();
            String extension = type[0].equals("10") ? "\\.mkv" : "\\.mp4";
            // outputvideopath stores its result in the static Service2.ofile and creates the
            // folder, checked on the next line.
            assertTrue(Service2.ofile, Service2.ofile.matches(".*/Video Tools/" + type[1] + "\\d+" + extension));
            assertTrue(new File(Service2.ofile).getParentFile().isDirectory());
        }
    }

    static String command(int type) {
        // The range 1000–2500 ms becomes -ss 1000ms and a length of -t 1500ms (max minus min).
        Intent intent = new Intent().putExtra("button", type).putExtra("min", 1000).putExtra("max", 2500)
                .putExtra("imagePath", "/in.mp4").putExtra("outputvideopath", "/out.mp4");
        return android.text.TextUtils.join(" ", Service3.ffmpegCommand(intent));
    }

    @Test
    public void ffmpegTrimsAndTurnsOrFlipsByType() {
        for (int type : new int[]{1, 2, 3, 4, 5, 11, 12}) {
            assertTrue(command(type), command(type).startsWith("ffmpeg -y -nostdin -ss 1000ms -t 1500ms -i /in.mp4 "));
            assertTrue(command(type), command(type).endsWith(" -progress " + Service2.getVideoTextFilePath() + " /out.mp4"));
        }
        assertTrue(command(1).contains(" -vf transpose=clock "));
        assertTrue(command(2).contains(" -vf hflip,vflip "));
        assertTrue(command(3).contains(" -vf transpose=cclock "));
        assertTrue(command(4).contains(" -vf vflip "));
        assertTrue(command(5).contains(" -vf hflip "));
        // Types 11 and 12, which the default dialog's OK starts, only trim and add no filter.
        assertTrue(!command(11).contains("-vf") && !command(12).contains("-vf"));
    }

    @Test
    public void aMirrorOfAVideoTaggedRotation90MatchesWhatTheUserSaw() throws Exception {
        File stored = GalleryTest.video("Clips/stored.mp4", 1, 0);
        File tagged = TestVideos.taggedRotation90(stored);
        File out = new File(stored.getParent(), "mirror.mp4");
        Intent intent = new Intent().putExtra("button", 5).putExtra("min", 0).putExtra("max", 1000)
                .putExtra("imagePath", tagged.getPath()).putExtra("outputvideopath", out.getPath())
                .putExtra("videoIsPotrait", true);

        Robolectric.buildService(Service3.class, intent).create().startCommand(0, 1);

        assertEquals(1, DeviceRun.servicesUntilResult());
        // The output has the displayed 240x320 size, not the stored clip's.
        assertEquals("width=240\nheight=320\n", TestVideos.probe(out, "stream=width,height:stream_tags=:format="));
        // as seen, the input's band runs down the left side; mirrored, down the right
        assertMoved(tagged, 0, out, new int[][]{{44, 20}, {44, 300}}, new int[][]{{195, 20}, {195, 300}});
    }

    @Test
    public void progressIsReadFromFfmpegsProgressFile() throws Exception {
        java.io.PrintWriter file = new java.io.PrintWriter(Service2.getVideoTextFilePath());
        // Two progress blocks end with progress=end; the last out_time_ms, 1000000, is read as
        // 1000 ms.
        file.print("out_time_ms=500000\nprogress=continue\nout_time_ms=1000000\nprogress=end\n");
        file.close();
        progressService.TotalTime = "2000";
        Service2.flag_complete = true;

        new Service2().readFile(Service2.getVideoTextFilePath());

        // 1000 ms of the 2000 ms TotalTime gives 50 per cent.
        assertEquals(50.0, Service2.progresscal(), 0.001);
        assertTrue(!Service2.flag_complete);
        // readFile empties the progress file after reading it, so a later run starts from no
        // progress.
        assertEquals(0, new File(Service2.getVideoTextFilePath()).length());
    }

    @Test
    public void theDefaultDialogKeepsThePictureOrLetsTheUserChooseAgain() throws Exception {
        ActivityRotate rotate = Robolectric.buildActivity(ActivityRotate.class, pick(R.id.btnRotate)).setup().get();
        showPreview(rotate);
        rotate.findViewById(R.id.RotateButton).performClick();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Cancel starts nothing and leaves the tick flag clear, so the user can choose again.
        dialog.findViewById(R.id.cancel_button).performClick();
        assertTrue(!rotate.tickClickedOneTime);
        assertEquals(null, shadowOf(rotate.getApplication()).getNextStartedService());

        rotate.findViewById(R.id.RotateButton).performClick();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        // OK keeps the picture and starts type 11; for the flip screen it is 12.
        assertEquals(11, shadowOf(rotate.getApplication()).getNextStartedService().getIntExtra("button", 0));
        rotate.progressDialogCanceledFlag = true;

        ActivityFlip flip = Robolectric.buildActivity(ActivityFlip.class, pick(R.id.btnFlip)).setup().get();
        showPreview(flip);
        flip.findViewById(R.id.FlipButton).performClick();
        // the back key closes the dialog as its cancel button does
        dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.onBackPressed();
        flip.findViewById(R.id.FlipButton).performClick();
        // After the back key, a second press shows a new dialog rather than reusing the closed
        // one.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() != dialog);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        assertEquals(12, shadowOf(flip.getApplication()).getNextStartedService().getIntExtra("button", 0));
        flip.progressDialogCanceledFlag = true;
    }
}
