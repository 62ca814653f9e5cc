package com.dorsalia.videoutility;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;

/**
 * Real media files for the tests, made and read with Debian's ffmpeg and ffprobe.
 */
public class TestVideos {

    /**
     * A 320x240 video of the given seconds (ffmpeg's asymmetric test picture, a sine tone), with
     * any extra output options.
     */
    public static File make(File file, double seconds, String... extra) throws Exception {
        file.getParentFile().mkdirs();
        List<String> command = new ArrayList<String>(Arrays.asList("ffmpeg", "-y", "-nostdin", "-v", "error",
                "-f", "lavfi", "-i", "testsrc=duration=" + seconds + ":size=320x240:rate=25",
                "-f", "lavfi", "-i", "sine=duration=" + seconds, "-shortest", "-c:v", "libx264", "-c:a", "aac"));
        command.addAll(Arrays.asList(extra));
        command.add(file.getPath());
        assertEquals(0, new ProcessBuilder(command).inheritIO().start().waitFor());
        return file;
    }

    /**
     * What ffprobe reports of the file for the entries, e.g. "stream=width,height", as
     * "key=value" lines.
     */
    public static String probe(File file, String entries) throws Exception {
        Process process = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", entries,
                "-of", "default=noprint_wrappers=1", file.getPath()).start();
        String text = new Scanner(process.getInputStream()).useDelimiter("\\A").next();
        process.waitFor();
        return text;
    }

    /** The colour (0xRRGGBB) at x, y of the file's frame at the time, as a player shows it. */
    public static int pixel(File file, double seconds, int x, int y) throws Exception {
        Process process = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-ss", String.valueOf(seconds),
                "-i", file.getPath(), "-frames:v", "1",
                "-vf", "format=rgb24,crop=1:1:" + x + ":" + y, "-f", "rawvideo", "-pix_fmt", "rgb24", "-")
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        byte[] rgb = new byte[3];
        new java.io.DataInputStream(process.getInputStream()).readFully(rgb);
        process.waitFor();
        return (rgb[0] & 0xff) << 16 | (rgb[1] & 0xff) << 8 | (rgb[2] & 0xff);
    }

    /** True when two colours differ by little in each channel (encoding moves them a bit). */
    public static boolean near(int a, int b) {
        for (int shift = 0; shift <= 16; shift += 8) {
            if (Math.abs((a >> shift & 0xff) - (b >> shift & 0xff)) > 40) {
                return false;
            }
        }
        return true;
    }

    /**
     * A copy of the video, beside it, tagged as a device's rotation 90 (shown turned clockwise).
     * ffmpeg 5.1 writes the tag counterclockwise: 270 is what a device reads as 90.
     */
    public static File taggedRotation90(File video) throws Exception {
        File tagged = new File(video.getParent(), "tagged.mp4");
        assertEquals(0, new ProcessBuilder("ffmpeg", "-v", "error", "-nostdin", "-i", video.getPath(), "-c", "copy",
                "-metadata:s:v:0", "rotate=270", tagged.getPath()).start().waitFor());
        return tagged;
    }
}
