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
}
