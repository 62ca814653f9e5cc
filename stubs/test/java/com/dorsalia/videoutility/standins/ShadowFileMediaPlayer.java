// Stand-in for a device part that Robolectric leaves out (used by the tests and the start
// example): a Robolectric shadow of MediaPlayer that knows a real file's duration and picture
// size, read with ffprobe (see MediaProbe), and fails on a file a device could not play.
// Enabled by the `shadows=` line in robolectric.properties.
package com.dorsalia.videoutility.standins;

import android.media.MediaPlayer;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * setDataSource(path) makes getDuration() the file's length in ms; once prepared,
 * getVideoWidth()/getVideoHeight() are the size a device's player shows (rotation applied). As
 * on a device, a missing file makes setDataSource throw FileNotFoundException, and a file that is
 * not audio or video makes prepare() throw IOException and prepareAsync() report an error.
 */
@Implements(MediaPlayer.class)
public class ShadowFileMediaPlayer extends ShadowMediaPlayer {

    /** The source's values; null when there is none or it is not playable. */
    private MediaProbe media;
    private boolean unplayable;

    @Implementation
    @Override
    protected void setDataSource(String path) throws IOException {
        if (path == null || !new File(path).isFile()) {
            throw new FileNotFoundException(path + ": open failed: ENOENT (No such file or directory)");
        }
        MediaProbe found = MediaProbe.read(path);
        addMediaInfo(DataSource.toDataSource(path),
                new MediaInfo(found == null ? 0 : (int) found.durationMs(), 0));
        super.setDataSource(path);
        media = found;
        unplayable = found == null; // a device opens the file and fails when preparing it
    }

    @Implementation
    @Override
    protected void prepare() {
        if (unplayable && (getState() == State.INITIALIZED || getState() == State.STOPPED)) {
            setState(State.ERROR);
            throw ShadowFileMediaPlayer.<RuntimeException>sneakyThrow(
                    new IOException("Prepare failed.: status=0x1"));
        }
        super.prepare();
    }

    @Implementation
    @Override
    protected void prepareAsync() {
        if (unplayable && (getState() == State.INITIALIZED || getState() == State.STOPPED)) {
            setState(State.PREPARING);
            // MEDIA_ERROR_SYSTEM (hidden in the SDK) is Integer.MIN_VALUE
            postEvent((mp, smp) -> smp.invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN,
                    Integer.MIN_VALUE));
            return;
        }
        super.prepareAsync();
    }

    @Implementation
    @Override
    protected void _reset() {
        super._reset();
        media = null;
        unplayable = false;
    }

    @Implementation
    @Override
    protected int getVideoWidth() {
        return media != null && isPrepared() ? media.displayWidth() : super.getVideoWidth();
    }

    @Implementation
    @Override
    protected int getVideoHeight() {
        return media != null && isPrepared() ? media.displayHeight() : super.getVideoHeight();
    }

    /** Throws a checked exception (IOException) from a method that does not declare it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
