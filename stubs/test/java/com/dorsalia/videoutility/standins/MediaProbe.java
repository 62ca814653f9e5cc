// Stand-in for a device part that Robolectric leaves out (used by the tests and the start
// example): the values a device's media framework reads from a video file, read here from the
// real file with the `ffprobe` program (plain Java around an external program: nothing native).
package com.dorsalia.videoutility.standins;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** A playable file's duration, picture size and rotation, in the units Android uses. */
final class MediaProbe {

    /** ffprobe formats that are pictures or text art, which a device's player does not take. */
    private static final List<String> NOT_MEDIA = Arrays.asList("image2", "gif", "apng", "ico",
            "tty", "bin", "xbin", "adf", "idf", "alias_pix", "brender_pix");

    /** Results by "path|length|modified", so each version of a file is read once. */
    private static final Map<String, MediaProbe> CACHE = new HashMap<>();

    /** Longest audio or video track, in microseconds (Android takes the longest track). */
    final long durationUs;
    final boolean hasVideo;
    /** The first video stream's size as stored (before rotation). */
    final int width;
    final int height;
    /** The picture's sample aspect ratio (0:0 when unknown). */
    final int sarNum;
    final int sarDen;
    /** Clockwise degrees to turn the picture for display: 0, 90, 180 or 270. */
    final int rotation;
    final long fileSize;

    private MediaProbe(long durationUs, boolean hasVideo, int width, int height, int sarNum,
            int sarDen, int rotation, long fileSize) {
        this.durationUs = durationUs;
        this.hasVideo = hasVideo;
        this.width = width;
        this.height = height;
        this.sarNum = sarNum;
        this.sarDen = sarDen;
        this.rotation = rotation;
        this.fileSize = fileSize;
    }

    /** Duration in ms, rounded as Android's metadata retriever does. */
    long durationMs() {
        return (durationUs + 500) / 1000;
    }

    /** Bitrate of the whole file in bits/s, as Android computes it; -1 without a duration. */
    long bitrate() {
        return durationUs > 0 ? (long) (fileSize * 8E6 / durationUs) : -1;
    }

    /** The width a player shows: sample aspect ratio applied, then turned by the rotation. */
    int displayWidth() {
        return rotation % 180 != 0 ? height : sarWidth();
    }

    int displayHeight() {
        return rotation % 180 != 0 ? sarWidth() : height;
    }

    private int sarWidth() {
        return sarNum > 0 && sarDen > 0 ? (int) ((long) width * sarNum / sarDen) : width;
    }

    /** The file's values when a device could play it; null for a missing or non-media file. */
    static MediaProbe read(String path) {
        File file = new File(path).getAbsoluteFile();
        if (!file.isFile()) {
            return null;
        }
        String key = file.getPath() + "|" + file.length() + "|" + file.lastModified();
        synchronized (CACHE) {
            if (CACHE.containsKey(key)) {
                return CACHE.get(key);
            }
        }
        MediaProbe media = parse(ffprobe(file), file.length());
        synchronized (CACHE) {
            CACHE.put(key, media);
        }
        return media;
    }

    private static String ffprobe(File file) {
        Process process;
        try {
            // "-v quiet" keeps stderr empty, so it can share stdout; "file:" keeps a colon in
            // the name from reading as a protocol.
            process = new ProcessBuilder("ffprobe", "-v", "quiet", "-of", "json", "-show_entries",
                    "format=format_name,duration:stream=codec_type,width,height,duration,"
                            + "sample_aspect_ratio:stream_disposition=attached_pic"
                            + ":stream_side_data=rotation",
                    "file:" + file.getPath()).redirectErrorStream(true).start();
        } catch (IOException e) {
            throw new IllegalStateException("cannot run ffprobe (install ffmpeg): " + e, e);
        }
        try (Scanner out = new Scanner(process.getInputStream(), "UTF-8")) {
            String json = out.useDelimiter("\\A").hasNext() ? out.next() : "";
            return process.waitFor() == 0 ? json : null;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return null;
        }
    }

    private static MediaProbe parse(String json, long fileSize) {
        if (json == null) {
            return null;
        }
        try {
            JSONObject root = new JSONObject(json);
            JSONObject format = root.optJSONObject("format");
            if (format == null) {
                return null;
            }
            for (String name : format.optString("format_name").split(",")) {
                if (NOT_MEDIA.contains(name) || name.endsWith("_pipe")) {
                    return null;
                }
            }
            long durationUs = -1;
            boolean hasTrack = false;
            boolean hasVideo = false;
            int width = 0;
            int height = 0;
            int sarNum = 0;
            int sarDen = 0;
            int rotation = 0;
            JSONArray streams = root.optJSONArray("streams");
            for (int i = 0; streams != null && i < streams.length(); i++) {
                JSONObject s = streams.getJSONObject(i);
                String type = s.optString("codec_type");
                JSONObject disposition = s.optJSONObject("disposition");
                if (!(type.equals("video") || type.equals("audio"))
                        || (disposition != null && disposition.optInt("attached_pic") == 1)) {
                    continue; // subtitles, data, cover art
                }
                hasTrack = true;
                durationUs = Math.max(durationUs, micros(s.optString("duration")));
                if (type.equals("video") && !hasVideo) {
                    hasVideo = true;
                    width = s.optInt("width");
                    height = s.optInt("height");
                    String[] sar = s.optString("sample_aspect_ratio", "0:0").split(":");
                    if (sar.length == 2 && sar[0].matches("\\d+") && sar[1].matches("\\d+")) {
                        sarNum = Integer.parseInt(sar[0]);
                        sarDen = Integer.parseInt(sar[1]);
                    }
                    rotation = rotation(s);
                }
            }
            if (!hasTrack) {
                return null;
            }
            if (durationUs < 0) {
                durationUs = Math.max(0, micros(format.optString("duration")));
            }
            return new MediaProbe(durationUs, hasVideo, width, height, sarNum, sarDen, rotation,
                    fileSize);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Android's rotation: ffprobe gives the display matrix's angle counterclockwise (-90 for a
     * picture shown turned 90 degrees clockwise), Android gives it clockwise ("90").
     */
    private static int rotation(JSONObject stream) throws JSONException {
        JSONArray sideData = stream.optJSONArray("side_data_list");
        for (int i = 0; sideData != null && i < sideData.length(); i++) {
            JSONObject sd = sideData.getJSONObject(i);
            if (sd.has("rotation")) {
                int degrees = (int) (((-Math.round(sd.getDouble("rotation")) % 360) + 360) % 360);
                return degrees % 90 == 0 ? degrees : 0; // a device knows only quarter turns
            }
        }
        return 0;
    }

    private static long micros(String seconds) {
        try {
            return Math.round(Double.parseDouble(seconds) * 1e6);
        } catch (NumberFormatException e) {
            return -1; // "N/A" or missing
        }
    }
}
