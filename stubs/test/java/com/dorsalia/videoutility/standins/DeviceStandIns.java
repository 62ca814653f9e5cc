// Stand-in for a device part that Robolectric leaves out (used by the tests and the start
// example): sets up the device parts for a Robolectric test (mounted external storage and the
// MediaStore provider), and plays a VideoView's video as a device's VideoView would.
package com.dorsalia.videoutility.standins;

import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.widget.VideoView;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Map;
import org.robolectric.Robolectric;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVideoView;

public final class DeviceStandIns {

    /** The line src/test/resources/robolectric.properties needs for the stand-in shadows. */
    public static final String SHADOWS_LINE = "shadows="
            + ShadowFileMediaMetadataRetriever.class.getName() + ","
            + ShadowFileMediaPlayer.class.getName() + "," + ShadowFileVideoView.class.getName();

    private DeviceStandIns() {}

    /**
     * Mounts external storage (Robolectric's per-test folder) and installs the MediaStore
     * stand-in for authority "media". Call once per test, before starting activities or services.
     */
    public static MediaStoreProvider install() {
        MediaPlayer player = new MediaPlayer();
        boolean enabled = Shadow.extract(player) instanceof ShadowFileMediaPlayer
                && Shadow.extract(new MediaMetadataRetriever()) instanceof ShadowFileMediaMetadataRetriever;
        player.release();
        if (!enabled) {
            throw new IllegalStateException("The media stand-in shadows are not enabled: add the line \""
                    + SHADOWS_LINE + "\" to src/test/resources/robolectric.properties");
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStorageDirectory().mkdirs();
        // Each test has its own storage folder, while the FileProvider keeps the first one it
        // saw in a static cache: forget it, as a new process on a device would.
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    /**
     * Does for a VideoView what a device does once the view has its video and surface: prepares a
     * player for the view's video and calls the view's OnPreparedListener with it (and returns
     * it); when the file is missing or not playable, calls the OnErrorListener instead and
     * returns null. Robolectric's VideoView does neither.
     */
    public static MediaPlayer prepareVideoView(VideoView view) {
        ShadowVideoView shadow = Shadow.extract(view);
        String video = shadow.getVideoURIString() != null ? shadow.getVideoURIString()
                : shadow.getVideoPath();
        if (video == null) {
            throw new IllegalStateException("the VideoView has no video (setVideoURI)");
        }
        String path = ShadowFileVideoView.path(Uri.parse(video));
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path != null ? path : video);
            player.prepare();
        } catch (IOException | RuntimeException e) {
            if (shadow.getOnErrorListener() != null) {
                // MEDIA_ERROR_SYSTEM (hidden in the SDK) is Integer.MIN_VALUE
                shadow.getOnErrorListener().onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN,
                        Integer.MIN_VALUE);
            }
            return null;
        }
        if (shadow.getOnPreparedListener() != null) {
            shadow.getOnPreparedListener().onPrepared(player);
        }
        return player;
    }
}
