// Stand-in for a device part that Robolectric leaves out (used by the tests and the start
// example): a Robolectric shadow of VideoView whose getDuration() is the real file's length
// (ffprobe, see MediaProbe) once setVideoURI named it. Enabled by the `shadows=` line in
// robolectric.properties.
package com.dorsalia.videoutility.standins;

import android.net.Uri;
import android.widget.VideoView;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowVideoView;

/**
 * Like Robolectric's VideoView shadow, which plays nothing (see
 * DeviceStandIns.prepareVideoView); getDuration() gives the file's duration in ms, or -1 (as a
 * device) when the file is missing or not playable.
 */
@Implements(VideoView.class)
public class ShadowFileVideoView extends ShadowVideoView {

    @Implementation
    @Override
    protected void setVideoURI(Uri uri) {
        super.setVideoURI(uri);
        String path = path(uri);
        if (path != null) {
            MediaProbe media = MediaProbe.read(path);
            setDuration(media == null ? -1 : (int) media.durationMs());
        }
    }

    /** The file a Uri without a scheme (or file:) names, as a device's player reads it; else null. */
    static String path(Uri uri) {
        String scheme = uri == null ? null : uri.getScheme();
        return uri != null && (scheme == null || scheme.equals("file")) ? uri.getPath() : null;
    }
}
