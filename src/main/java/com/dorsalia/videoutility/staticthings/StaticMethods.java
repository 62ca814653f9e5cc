package com.dorsalia.videoutility.staticthings;

import android.media.MediaMetadataRetriever;

public class StaticMethods {

    /**
     * The bitrate of the video file in bits per second, as the retriever reads it, for example
     * "2000000". Null when the file gives none.
     */
    public static String bitRate(String videoPath) {
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(videoPath);
        return mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE);
    }
}
