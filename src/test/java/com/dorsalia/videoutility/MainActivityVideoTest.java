/*
 * Checks that the rotate button on the main screen opens Ig_GalleryActivityNew for a single video
 * pick and records which operation was chosen.
 */
package com.dorsalia.videoutility;

import android.content.Intent;

import com.dorsalia.videoutility.gallery.Ig_GalleryActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityVideoTest {

    @Test
    public void rotateOpensTheVideoGallery() {
        MainActivityVideo activity = Robolectric.buildActivity(MainActivityVideo.class).setup().get();

        activity.findViewById(R.id.btnRotate).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Ig_GalleryActivityNew.class.getName(), started.getComponent().getClassName());
        // The three extras are compared as exact strings, so renaming any value on either side
        // breaks the gallery's launch contract.
        assertEquals("common", started.getStringExtra("galleryType"));
        assertEquals("video", started.getStringExtra("inputType"));
        assertEquals("single", started.getStringExtra("flag"));
        // SelectOperation is a static field, and the rotate click sets it to 1.
        assertEquals(1, MainActivityVideo.SelectOperation);
    }
}
