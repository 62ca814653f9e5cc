/*
 * Drives the gallery screen the way a user reaches it: each test writes real videos to external
 * storage with set ages, opens the gallery from an operation button on the main screen, lays out
 * its list and taps rows, then reads the next started screen and its "imagePath" extra. Age sets
 * the order: a smaller ageMs makes a newer file, and the tests expect the newest first, both among
 * folders and inside one folder. Folder taps, back presses, the spinner and camera results are
 * each checked against what the list shows or which screen starts.
 */
package com.dorsalia.videoutility;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dorsalia.videoutility.activities.ActivityCompress;
import com.dorsalia.videoutility.activities.ActivityRotate;
import com.dorsalia.videoutility.gallery.Ig_GalleryActivityNew;
import com.dorsalia.videoutility.standins.DeviceStandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    @Before
    public void setUp() {
        // DeviceStandIns is installed before every test so the gallery can find and read the
        // videos the test writes.
        DeviceStandIns.install();
    }

    public static File video(String path, double seconds, long ageMs) throws Exception {
        File file = TestVideos.make(new File(Environment.getExternalStorageDirectory(), path), seconds);
        // The file's time is moved back by ageMs: 10000 makes it ten seconds old, so it counts as
        // newer than a file made with 20000.
        file.setLastModified(System.currentTimeMillis() - ageMs);
        return file;
    }

    /** Starts at the main screen and taps the operation's button, as a user does. */
    public static Ig_GalleryActivityNew openGallery(int button) {
        // the user has granted the storage permissions
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // setup() takes the main screen through create, start and resume, so the button's click
        // handler is in place before the click.
        MainActivityVideo main = Robolectric.buildActivity(MainActivityVideo.class).setup().get();
        main.findViewById(button).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The gallery is built from the exact intent the button started, so it gets the same
        // extras that MainActivityVideoTest checks.
        return Robolectric.buildActivity(Ig_GalleryActivityNew.class, intent).setup().get();
    }

    /** The row view at position, after laying the list out as a screen would. */
    public static View row(RecyclerView list, int position) {
        // A RecyclerView creates no row views until it is measured and laid out; without this,
        // findViewHolderForAdapterPosition returns null and reading itemView throws. Only rows
        // that fit in 1080x1920 can be reached.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tapFolder(Ig_GalleryActivityNew gallery, int position) {
        ((View) row(gallery.imagegrid, position).findViewById(R.id.imageViewFromMediaChooserBucketRowView).getParent()).performClick();
    }

    public static void tapVideo(Ig_GalleryActivityNew gallery, int position) {
        row(gallery.imagegrid, position).findViewById(R.id.imageViewFromMediaChooserGridItemRowView).performClick();
    }

    static String startedPath(Activity activity, Class<?> screen) {
        // getNextStartedActivity consumes the intent, so each started screen can be read only
        // once; the assertion fails when the next screen is some other class.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started.getStringExtra("imagePath");
    }

    @Test
    public void pickingAVideoOpensTheChosenOperationWithIt() throws Exception {
        video("Clips/first.mp4", 2, 20000);
        File second = video("Clips/second.mp4", 2, 10000);
        // second.mp4 is 10 s old and first.mp4 20 s, so in the single folder Clips row 0 is
        // second.mp4, and that is the path ActivityRotate must receive.
        Ig_GalleryActivityNew gallery = openGallery(R.id.btnRotate);

        tapFolder(gallery, 0);
        assertEquals(2, gallery.imagegrid.getAdapter().getItemCount());
        tapVideo(gallery, 0);

        assertEquals(second.getAbsolutePath(), startedPath(gallery, ActivityRotate.class));
    }

    @Test
    public void foldersAreListedOncePerFolderNewestFirstAndBackReturnsToThem() throws Exception {
        video("Clips/a.mp4", 1, 30000);
        video("Clips/b.mp4", 1, 20000);
        // The newest file in Clips is b at 20 s and Holiday's c is 10 s, so Holiday comes first
        // and Clips second, its row showing the folder's absolute path.
        video("Holiday/c.mp4", 1, 10000);
        Ig_GalleryActivityNew gallery = openGallery(R.id.btnCompress);

        RecyclerView list = gallery.imagegrid;
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Holiday", ((TextView) row(list, 0).findViewById(R.id.nameTextViewFromMediaChooserBucketRowView)).getText());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Clips").getAbsolutePath(),
                ((TextView) row(list, 1).findViewById(R.id.nameTextViewBucketPath)).getText());

        tapFolder(gallery, 1);
        assertEquals(2, list.getAdapter().getItemCount());
        // Back from a folder's videos returns to the two folder rows without finishing; a second
        // back finishes the gallery.
        gallery.onBackPressed();
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(!gallery.isFinishing());
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void theVideoGalleryItemListsEveryVideo() throws Exception {
        video("Clips/a.mp4", 1, 30000);
        video("Holiday/c.mp4", 1, 10000);
        Ig_GalleryActivityNew gallery = openGallery(R.id.btnCompress);

        // Position 0 of the spinner lists every video across folders; idling the main looper runs
        // the selection callback that the spinner posts.
        gallery.gallerySpinner.setSelection(0);
        shadowOf(gallery.getMainLooper()).idle();

        assertEquals(2, gallery.imagegrid.getAdapter().getItemCount());
        // Row 1 is a.mp4 (30 s old) behind c.mp4 (10 s), so the newest-first order holds across
        // folders too.
        tapVideo(gallery, 1);
        assertTrue(startedPath(gallery, ActivityCompress.class).endsWith("Clips/a.mp4"));
    }

    @Test
    public void aVideoUnder100MsIsRefused() throws Exception {
        // 0.04 s at 25 frames per second is a single 40 ms frame; tapping it must start no screen
        // and must show the dialog with the asserted text.
        video("Clips/blink.mp4", 0.04, 0);
        Ig_GalleryActivityNew gallery = openGallery(R.id.btnRotate);

        tapFolder(gallery, 0);
        tapVideo(gallery, 0);

        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertEquals("Video should be more than 1 second.",
                shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage());
    }

    @Test
    public void cameraResultsOpenTheOperationOrSayWhyNot() throws Exception {
        Ig_GalleryActivityNew gallery = openGallery(R.id.btnRotate);

        gallery.videocaptureBtn.performClick();
        // the retry with the FileProvider's URI; the first try, with a file URI, is refused here
        Intent capture = shadowOf(gallery).getNextStartedActivity();
        // Drains the other started intent, so the later null checks see only what the camera
        // results start.
        shadowOf(gallery).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.getAction());
        // camVideoFile holds the path the capture was pointed at, inside the folder named by
        // ig_CamerarecordingsfolderName.
        String recording = gallery.camVideoFile;
        assertTrue(recording.contains("/" + gallery.getString(R.string.ig_CamerarecordingsfolderName) + "/"));

        // A half-second recording is refused with the same message as a short pick.
        TestVideos.make(new File(recording), 0.5);
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
        assertNull(shadowOf(gallery).getNextStartedActivity());
        assertTrue(shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString()
                .contains("Video should be more than 1 second."));

        TestVideos.make(new File(recording), 2);
        // the system recreated the gallery while the camera app was in front
        Bundle saved = new Bundle();
        // The gallery's state is saved and a new instance is built from it, as when the system
        // recreates the screen; that instance must still know camVideoFile in order to start
        // ActivityRotate with the recording's path.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(gallery, saved);
        gallery = Robolectric.buildActivity(Ig_GalleryActivityNew.class, gallery.getIntent()).setup(saved).get();
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_OK, null);
        assertEquals(recording, startedPath(gallery, ActivityRotate.class));

        // A cancelled capture must show the ig_recording_cancle toast.
        shadowOf(gallery).receiveResult(capture, Activity.RESULT_CANCELED, null);
        assertEquals(gallery.getString(R.string.ig_recording_cancle), ShadowToast.getTextOfLatestToast());
    }
}
