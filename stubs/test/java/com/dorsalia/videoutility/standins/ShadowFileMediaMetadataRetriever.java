// Stand-in for a device part that Robolectric leaves out (used by the tests and the start
// example): a Robolectric shadow of MediaMetadataRetriever whose values are the real file's, read
// with ffprobe (see MediaProbe). Enabled by the `shadows=` line in robolectric.properties.
package com.dorsalia.videoutility.standins;

import android.media.MediaMetadataRetriever;
import java.io.File;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/**
 * setDataSource(path) gives extractMetadata the values a device gives: DURATION in ms,
 * VIDEO_WIDTH/VIDEO_HEIGHT as stored, VIDEO_ROTATION "0"/"90"/"180"/"270", BITRATE in bits/s.
 * As on a device, a missing file throws IllegalArgumentException and a file that is not audio or
 * video throws RuntimeException.
 */
@Implements(MediaMetadataRetriever.class)
public class ShadowFileMediaMetadataRetriever extends ShadowMediaMetadataRetriever {

    @Implementation
    @Override
    protected void setDataSource(String path) {
        if (path == null || !new File(path).isFile()) {
            throw new IllegalArgumentException(path + " does not exist");
        }
        MediaProbe media = MediaProbe.read(path);
        if (media == null) {
            throw new RuntimeException("setDataSource failed: status = 0x80000000");
        }
        DataSource source = DataSource.toDataSource(path);
        // null clears what an earlier version of the file had
        addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION,
                String.valueOf(media.durationMs()));
        addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH,
                media.hasVideo ? String.valueOf(media.width) : null);
        addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT,
                media.hasVideo ? String.valueOf(media.height) : null);
        addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION,
                media.hasVideo ? String.valueOf(media.rotation) : null);
        addMetadata(source, MediaMetadataRetriever.METADATA_KEY_BITRATE,
                media.bitrate() > 0 ? String.valueOf(media.bitrate()) : null);
        super.setDataSource(path);
    }
}
