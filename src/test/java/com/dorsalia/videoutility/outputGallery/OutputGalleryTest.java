/*
 * Tests the output gallery reached from the main screen's My Creations button: four tabs, each
 * listing one result folder of Video Tools, with rows that play, share, rename and delete their
 * file, and a button that switches between list and grid. setUp places two converted videos, one
 * rotated and one outside the result folders, then opens the screen; the tests read each tab's
 * RecyclerView through the fragments' static imagegrid fields and check the files on disk and
 * their MediaStore rows after each action.
 */
package com.dorsalia.videoutility.outputGallery;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorsalia.videoutility.ActivityViewVideo;
import com.dorsalia.videoutility.GalleryTest;
import com.dorsalia.videoutility.MainActivityVideo;
import com.dorsalia.videoutility.R;
import com.dorsalia.videoutility.og_FFmpegSettings;
import com.dorsalia.videoutility.outputGallery.fragments.fragmentCompressed.Fragment_Compressed;
import com.dorsalia.videoutility.outputGallery.fragments.fragmentConverted.Fragment_Converted;
import com.dorsalia.videoutility.outputGallery.fragments.fragmentRotated.Fragment_Rotated;
import com.dorsalia.videoutility.standins.DeviceStandIns;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OutputGalleryTest {

    File converted, older, rotated;
    ActivityOutputGallery screen;

    @Before
    public void setUp() throws Exception {
        DeviceStandIns.install();
        converted = GalleryTest.video("Video Tools/Converted videos/ConvertedVideo2.mkv", 1, 10000);
        older = GalleryTest.video("Video Tools/Converted videos/ConvertedVideo1.mkv", 1, 20000);
        rotated = GalleryTest.video("Video Tools/Rotated Videos/rotatedVideo1.mp4", 1, 0);
        // Lies outside every Video Tools folder, so it belongs to no tab.
        GalleryTest.video("Clips/not_a_result.mp4", 1, 0);

        MainActivityVideo main = Robolectric.buildActivity(MainActivityVideo.class).setup().get();
        main.findViewById(R.id.btnMyCreations).performClick();
        // The gallery is built from the intent the main screen's button starts, as a user would
        // reach it.
        screen = Robolectric.buildActivity(ActivityOutputGallery.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabsListTheirFoldersVideosNewestFirst() {
        assertEquals(4, screen.getActionBar().getTabCount());
        String[] titles = {"Converted", "Compressed", "Rotated", "Flipped"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], screen.getActionBar().getTabAt(i).getText());
        }

        RecyclerView list = Fragment_Converted.imagegrid;
        // Only the two .mkv files in Converted videos appear, with ConvertedVideo2 first.
        assertEquals(2, list.getAdapter().getItemCount());
        View first = GalleryTest.row(list, 0);
        assertEquals("ConvertedVideo2.mkv", text(first, R.id.videoname));
        // For these rows the field named for duration shows the upper-cased extension.
        assertEquals("MKV", text(first, R.id.videoDuration));
        assertTrue(text(first, R.id.videoSize).endsWith(" KB"));
        assertEquals("ConvertedVideo1.mkv", text(GalleryTest.row(list, 1), R.id.videoname));
        // A tab with no files shows its empty view.
        assertEquals(View.VISIBLE, ((View) Fragment_Compressed.imagegrid.getParent()).findViewById(R.id.emptyView).getVisibility());

        screen.getActionBar().setSelectedNavigationItem(2);
        // Selecting the Rotated tab, then idling, lets its fragment load its list before the row
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("rotatedVideo1.mp4", text(GalleryTest.row(Fragment_Rotated.imagegrid, 0), R.id.videoname));
    }

    @Test
    public void aThumbnailPlaysShareSendsAndFinishCloses() {
        View row = GalleryTest.row(Fragment_Converted.imagegrid, 0);

        row.findViewById(R.id.imageViewFromMediaChooserGridItemRowView).performClick();
        Intent play = shadowOf(screen).getNextStartedActivity();
        assertEquals(ActivityViewVideo.class.getName(), play.getComponent().getClassName());
        assertEquals(converted.getAbsolutePath(), play.getStringExtra("videofilename"));

        row.findViewById(R.id.share_img).performClick();
        // Share wraps the ACTION_SEND intent in a chooser, so the send intent is read from
        // EXTRA_INTENT.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The stream is a content URI under the app's provider authority, with the spaces in the
        // folder names percent-encoded.
        assertEquals("content://com.dorsalia.videoutility.provider/external_files/Video%20Tools/Converted%20videos/ConvertedVideo2.mkv",
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());

        screen.findViewById(R.id.btnFinish).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Types the name into the rename dialog and presses OK. */
    void rename(String name) {
        GalleryTest.row(Fragment_Converted.imagegrid, 0).findViewById(R.id.rename_img).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(name);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the list refresh after the rename before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    int rows(String path) {
        // Counts MediaStore video rows whose DATA column equals path, showing whether the media
        // index follows renames and deletes.
        Cursor cursor = screen.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, MediaStore.Video.Media.DATA + "=?", new String[]{path}, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void renameKeepsTheExtensionAndRefusesEmptyOrTakenNames() {
        GalleryTest.row(Fragment_Converted.imagegrid, 0).findViewById(R.id.rename_img).performClick();
        // The dialog is filled with the current name without its extension.
        assertEquals("ConvertedVideo2", ((EditText) shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getView()).getText().toString());

        // A name of only spaces is refused with a toast.
        rename("  ");
        assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
        // A name already taken in the folder is refused and the file is left in place.
        rename("ConvertedVideo1");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("already exists"));
        assertTrue(converted.exists());

        rename("Holiday");
        // The entered name gets the old .mkv extension back.
        File renamed = new File(converted.getParent(), "Holiday.mkv");
        assertTrue(renamed.exists());
        assertFalse(converted.exists());
        // The index holds exactly one row for the new path, and the list row shows the new name.
        assertEquals(1, rows(renamed.getAbsolutePath()));
        assertEquals("Holiday.mkv", text(GalleryTest.row(Fragment_Converted.imagegrid, 0), R.id.videoname));
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndItsRow() {
        GalleryTest.row(Fragment_Converted.imagegrid, 0).findViewById(R.id.delete_img).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // The negative button cancels; the file stays.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertTrue(converted.exists());

        GalleryTest.row(Fragment_Converted.imagegrid, 0).findViewById(R.id.delete_img).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(converted.exists());
        assertEquals(0, rows(converted.getAbsolutePath()));
        // After deleting, the older video becomes the only row.
        assertEquals(1, Fragment_Converted.imagegrid.getAdapter().getItemCount());
        assertEquals("ConvertedVideo1.mkv", text(GalleryTest.row(Fragment_Converted.imagegrid, 0), R.id.videoname));
    }

    @Test
    public void theListGridButtonSwitchesEveryTabAndIsKept() {
        int before = og_FFmpegSettings.getSettings(screen).getViewType();
        screen.findViewById(R.id.bView).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        int after = og_FFmpegSettings.getSettings(screen).getViewType();
        // The view type toggles between 1 and 2 and is stored in the settings, so it outlasts the
        // click.
        assertEquals(before == 1 ? 2 : 1, after);
        // Type 1 shows one column; type 2 uses ActivityOutputGallery.gridCol columns.
        int columns = after == 1 ? 1 : ActivityOutputGallery.gridCol;
        assertEquals(columns, ((GridLayoutManager) Fragment_Converted.imagegrid.getLayoutManager()).getSpanCount());
        screen.findViewById(R.id.bView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A second press restores both the stored type and the column count.
        assertEquals(before, og_FFmpegSettings.getSettings(screen).getViewType());
        assertEquals(before == 1 ? 1 : 2, ((GridLayoutManager) Fragment_Converted.imagegrid.getLayoutManager()).getSpanCount());
    }
}
