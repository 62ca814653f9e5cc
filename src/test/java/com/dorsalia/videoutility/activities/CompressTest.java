/*
 * Drives the compress screen under Robolectric the way a user does: each test reaches
 * ActivityCompress through the gallery with RotateFlipTest.pick, picks a level or a custom size,
 * presses compress, and then checks either the started service's intent extras or the written
 * file's probed width, bitrate and size. setUp builds a noisy 5 s input so its bitrate is high
 * enough for halving and custom sizes to show in the output. Service2's width and bitrate rules
 * and the screen's size check are also called directly with boundary numbers.
 */
package com.dorsalia.videoutility.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.VideoView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompressTest {

    File input;
    /**
     * Kept alongside screen so the wake-lock test can drive pause, stop, restart and resume on the
     * same activity.
     */
    ActivityController<ActivityCompress> controller;
    ActivityCompress screen;

    /** A 5 s 640x360 video with sound, about 5.5 Mbit/s (noise keeps the encoder busy). */
    @Before
    public void setUp() throws Exception {
        DeviceStandIns.install();
        input = GalleryTest.video("Clips/big.mp4", 5, 0);
        // The clip is rewritten before pick opens the gallery, so the screen loads this encoding
        // and not the one GalleryTest.video made.
        TestVideos.make(input, 5, "-vf", "scale=640:360,noise=alls=60:allf=t", "-preset", "ultrafast", "-b:v", "4M");
        controller = Robolectric.buildActivity(ActivityCompress.class, RotateFlipTest.pick(R.id.btnCompress)).setup();
        screen = controller.get();
        DeviceStandIns.prepareVideoView((VideoView) screen.findViewById(R.id.addcutsvideoview));
        // Runs the work posted to the main looper during setup and preview preparation, so every
        // test starts from a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theScreenIsKeptOnOnlyWhileItIsShown() {
        // The lock is expected to follow the lifecycle: held after setup, released by pause/stop,
        // taken again by restart/start/resume.
        assertTrue(screen.wakeLock.isHeld());
        controller.pause().stop();
        assertFalse(screen.wakeLock.isHeld());
        controller.restart().start().resume();
        assertTrue(screen.wakeLock.isHeld());
    }

    /**
     * Takes the text after the first "=" and truncates toward zero, so "bit_rate=2750123" gives
     * 2750123 and "width=320" gives 320; a line without "=" throws.
     */
    static int number(String probe) {
        return (int) Double.parseDouble(probe.trim().split("=")[1]);
    }

    @Test
    public void mediumHalvesTheWidthAndTheBitrate() throws Exception {
        // A level is chosen before compressing, so no default dialog appears and the run starts at
        // once.
        screen.findViewById(R.id.btnmedium).performClick();
        screen.findViewById(R.id.CompressButton).performClick();

        File out = DeviceRun.previewedOutput();
        assertTrue(out.getPath(), out.getPath().matches(".*/Video Tools/Compressed videos/CompressedVideo\\d+\\.mp4"));
        // The empty stream_tags= and format= sections keep the output to stream values; the first
        // line is the first stream's width, 640 halved to 320.
        assertEquals(320, number(TestVideos.probe(out, "stream=width:stream_tags=:format=").split("\n")[0]));
        int bitrate = number(TestVideos.probe(out, "format=bit_rate"));
        int inputBitrate = number(TestVideos.probe(input, "format=bit_rate"));
        // An eighth of the input bitrate is allowed either way: for an input of about 5,500,000
        // the result must lie near 2,750,000, give or take 687,500.
        assertEquals(inputBitrate / 2, bitrate, inputBitrate / 8);
        assertTrue(out.length() < input.length());
    }

    /**
     * Clicking the custom button opens the size dialog; the latest dialog's input field is
     * returned for the caller to fill.
     */
    EditText customDialog() {
        screen.findViewById(R.id.btncustom).performClick();
        return (EditText) ShadowDialog.getLatestDialog().findViewById(R.id.editTextDialogUserInput);
    }

    @Test
    public void theCustomSizeDialogTakesMegabytes() {
        EditText size = customDialog();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // "0" is refused: the dialog stays open and the field's hint becomes the error text.
        size.setText("0");
        dialog.findViewById(R.id.ok_button).performClick();
        assertTrue(dialog.isShowing());
        assertEquals("Invalid Value", size.getHint().toString());

        // An empty entry closes the dialog and drops the choice back to type 7 (medium).
        size.setText("");
        dialog.findViewById(R.id.ok_button).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(7, screen.type);

        // the back key closes the dialog as its cancel button does: back to medium
        customDialog();
        // Opening the custom dialog sets type 9 before any size is entered.
        assertEquals(9, screen.type);
        ShadowDialog.getLatestDialog().onBackPressed();
        assertEquals(7, screen.type);
    }

    @Test
    public void aCustomSizeAboveTheVideosOwnStartsNothing() throws Exception {
        EditText size = customDialog();
        // 4 MB is more than the 5 s clip holds at about 5.5 Mbit/s, roughly 3 MB in the whole-MB
        // sum used by comparesize.
        size.setText("4");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        screen.findViewById(R.id.CompressButton).performClick();

        // The refusal shows a dialog with a gotit view, starts no service and leaves
        // tickClickedOneTime false.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.gotit) != null);
        assertNull(shadowOf(screen.getApplication()).getNextStartedService());
        assertFalse(screen.tickClickedOneTime);

        // a clip under a second has room for no size
        TestVideos.make(input, 0.5);
        // A fresh screen is built because the first one has already loaded the 5 s clip.
        screen = Robolectric.buildActivity(ActivityCompress.class, RotateFlipTest.pick(R.id.btnCompress)).setup().get();
        DeviceStandIns.prepareVideoView((VideoView) screen.findViewById(R.id.addcutsvideoview));
        size = customDialog();
        size.setText("1");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        screen.findViewById(R.id.CompressButton).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.gotit) != null);
        assertNull(shadowOf(screen.getApplication()).getNextStartedService());
    }

    @Test
    public void aCustomSizeBelowTheVideosOwnCompressesToIt() throws Exception {
        EditText size = customDialog();
        size.setText("1");
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();
        screen.findViewById(R.id.CompressButton).performClick();

        // peek leaves the intent queued, unlike getNext, so the run can still go on to write the
        // output read below.
        Intent service2 = shadowOf(screen.getApplication()).peekNextStartedService();
        assertEquals(9, service2.getIntExtra("button", 0));
        // (8 * 1024 * 1 MB / 5 s - 128) * 1024
        assertEquals(1546240, service2.getLongExtra("bitrateCustomCompress", 0));
        File out = DeviceRun.previewedOutput();
        // 1546240 is between a quarter and a half of the input's bitrate: three quarters of the width
        assertEquals(480, number(TestVideos.probe(out, "stream=width:stream_tags=:format=").split("\n")[0]));
        // 1.3 MB leaves a margin above the requested 1 MB for container and audio overhead.
        assertTrue(out.length() < 1.3 * 1024 * 1024);
    }

    @Test
    public void widthBitrateAndSizeRulesAtTheirBoundaries() {
        // Service2 is created directly, with no lifecycle, so only its plain fields and pure
        // helpers are exercised.
        Service2 service = new Service2();
        service.bitofInputVideolong = 1000000;
        // Types 6, 7 and 8 scale both width and bitrate by three quarters, a half and a quarter:
        // 1000 becomes 750, 500 and 250.
        int[][] levels = {{6, 750, 750000}, {7, 500, 500000}, {8, 250, 250000}};
        for (int[] level : levels) {
            service.type = level[0];
            assertEquals(level[1], service.widthSet(1000));
            assertEquals(level[2], service.bitSet(1000000));
        }
        service.type = 9;
        // For type 9 the width follows the custom bitrate's share of the input's 1,000,000: at
        // most a half but at least a quarter gives 750, at least an eighth gives 500, below that
        // 250, and above a half gives 0.
        long[][] custom = {{500000, 750}, {250000, 750}, {249999, 500}, {125000, 500}, {124999, 250}, {500001, 0}};
        for (long[] c : custom) {
            service.bitrateCustomCompress = c[0];
            assertEquals("custom " + c[0], c[1], service.widthSet(1000));
        }
        // With type 9, bitSet returns its argument unchanged.
        assertEquals(1000000, service.bitSet(1000000));

        // the selection's own size: 5 s at the input's bitrate, in whole MB
        long own = 5L * (Long.parseLong(com.dorsalia.videoutility.staticthings.StaticMethods.bitRate(input.getPath())) / 1024) / (8 * 1024);
        // A request equal to the selection's own size passes; one MB more is refused.
        assertFalse(screen.comparesize(own, 5));
        assertTrue(screen.comparesize(own + 1, 5));
    }

    @Test
    public void nothingChosenCompressesAtMediumAfterTheDefaultDialog() {
        screen.findViewById(R.id.CompressButton).performClick();
        // With no level chosen, compress first shows the default dialog; its OK starts the service
        // at type 7.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_button).performClick();

        assertEquals(7, shadowOf(screen.getApplication()).getNextStartedService().getIntExtra("button", 0));
        screen.progressDialogCanceledFlag = true;
    }
}
