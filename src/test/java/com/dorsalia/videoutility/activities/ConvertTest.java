/*
 * Tests video conversion three ways: through the convert screen with spinner choices and a probed
 * output file, through the ffmpeg argument list Service3.ffmpegCommand builds from intent extras,
 * and by running Service3 directly on a clip tagged as rotated. convert assembles the type-10
 * extras that the command builder and service read, with Service2 turning the resolution string
 * into the width and scale values they expect.
 */
package com.dorsalia.videoutility.activities;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Spinner;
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

import java.io.File;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConvertTest {

    @Before
    public void setUp() {
        DeviceStandIns.install();
    }

    /**
     * Selects the first item equal to value; an unknown value fails with an AssertionError naming
     * it, instead of leaving the spinner at its default.
     */
    static void choose(ActivityConvert screen, int spinner, String value) {
        Spinner list = (Spinner) screen.findViewById(spinner);
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).equals(value)) {
                list.setSelection(i);
                return;
            }
        }
        throw new AssertionError(value);
    }

    @Test
    public void convertIntoTheChosenContainerSizeFrameRateAndSound() throws Exception {
        // The clip is placed in Clips before pick, so the gallery's first folder and first video
        // are this file.
        GalleryTest.video("Clips/in.mp4", 2, 0);
        ActivityConvert screen = Robolectric.buildActivity(ActivityConvert.class, RotateFlipTest.pick(R.id.btnConvert)).setup().get();
        DeviceStandIns.prepareVideoView((VideoView) screen.findViewById(R.id.addcutsvideoview));
        shadowOf(Looper.getMainLooper()).idle();
        choose(screen, R.id.spinnerFormat, ".mkv");
        choose(screen, R.id.spinnerFPS, "15");
        choose(screen, R.id.spinnerResolution, "640:360");
        choose(screen, R.id.spinnerRate, "22050");
        choose(screen, R.id.spinnerChannel, "1");

        screen.findViewById(R.id.ConvertButton).performClick();

        File out = DeviceRun.previewedOutput();
        assertTrue(out.getPath(), out.getPath().matches(".*/Video Tools/Converted videos/ConvertedVideo\\d+\\.mkv"));
        assertEquals("format_name=matroska,webm\n", TestVideos.probe(out, "format=format_name"));
        // A stream with no frame rate reports 0/0; that line is dropped so only the video stream's
        // values are compared.
        assertEquals("width=640\nheight=360\nr_frame_rate=15/1\n", TestVideos.probe(out, "stream=width,height,r_frame_rate:stream_tags=:format=").replace("r_frame_rate=0/0\n", ""));
        // The N/A lines from the stream without audio values are removed, leaving the audio
        // stream's rate and channel count.
        assertEquals("sample_rate=22050\nchannels=1\n", TestVideos.probe(out, "stream=sample_rate,channels:stream_tags=:format=").replaceAll("sample_rate=N/A\n|channels=N/A\n", ""));
    }

    /**
     * Builds the extras for a type-10 run over 0–2000 ms; "Auto Select" is passed as is for video
     * bitrate, sample rate and channels, and the audio bitrate is fixed at 128k.
     */
    static Intent convert(String res, String fps) {
        Service2 service = new Service2();
        Intent intent = new Intent().putExtra("button", 10).putExtra("min", 0).putExtra("max", 2000)
                .putExtra("imagePath", "/in.mp4").putExtra("outputvideopath", "/out.avi")
                .putExtra("WidthInConvert", service.GetWidthFromResolution(res))
                .putExtra("Res..", service.resolutionConvert(res)).putExtra("FPS..", fps)
                .putExtra("Bitrate..", "Auto Select").putExtra("Abitrate..", "128k")
                .putExtra("Rate..", "Auto Select").putExtra("Channel..", "Auto Select");
        return intent;
    }

    @Test
    public void autoSelectLeavesASettingToFfmpeg() {
        // The joined command is split back into tokens so that each option is matched whole, not
        // as part of another option such as -b:a.
        String all = TextUtils.join(" ", Service3.ffmpegCommand(convert("Auto Select", "Auto Select")));
        for (String option : Arrays.asList("-vf", "-r", "-b:v", "-ar", "-ac")) {
            assertFalse(all, Arrays.asList(all.split(" ")).contains(option));
        }
        assertTrue(all.contains(" -b:a 128k "));
        assertTrue(all.endsWith(" /out.avi"));

        String sized = TextUtils.join(" ", Service3.ffmpegCommand(convert("1280:720", "25")));
        assertTrue(sized, sized.contains(" -r 25 "));
        // The scale expression chooses 1280x720 for a landscape input and 720x1280 for a portrait
        // one, so the orientation is kept.
        assertTrue(sized, sized.contains("-vf scale='if(gte(iw,ih),1280,720)':'if(gte(iw,ih),720,1280)'"));
        assertNull(new Service2().GetWidthFromResolution("Auto Select"));
    }

    @Test
    public void aPortraitVideoStaysPortrait() throws Exception {
        File stored = GalleryTest.video("Clips/stored.mp4", 1, 0);
        File tagged = TestVideos.taggedRotation90(stored);
        File out = new File(stored.getParent(), "out.mp4");
        // max is 1000 because the stored clip lasts 1 s; the range is given in milliseconds.
        Intent intent = convert("640:480", "Auto Select").putExtra("imagePath", tagged.getPath())
                .putExtra("outputvideopath", out.getPath()).putExtra("max", 1000);

        Robolectric.buildService(Service3.class, intent).create().startCommand(0, 1);

        assertEquals(1, DeviceRun.servicesUntilResult());
        // Asking for 640:480 on a clip shown as portrait gives 480x640, not the landscape size
        // requested.
        assertEquals("width=480\nheight=640\n", TestVideos.probe(out, "stream=width,height:stream_tags=:format="));
    }
}
