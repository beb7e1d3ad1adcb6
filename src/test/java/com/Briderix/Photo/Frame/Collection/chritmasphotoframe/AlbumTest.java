/*
 * openAlbum reaches the album as a user does: it clicks My Album on a started start screen, checks
 * the intent and that the start screen finishes, then builds the grid activity from that same
 * intent. One test writes two PNGs into the folder the album lists and checks the count, the order
 * and back; the other writes nothing.
 */
package com.Briderix.Photo.Frame.Collection.chritmasphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;

import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Activity.CHRITMAS_Gridview_Activity;
import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Activity.CHRITMAS_Start_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumTest {

    /** Opens My Album from the start screen. */
    private static CHRITMAS_Gridview_Activity openAlbum() {
        CHRITMAS_Start_Activity start = StartActivityTest.start();
        start.myAlbumButton.performClick();
        Intent open = shadowOf(start).getNextStartedActivity();
        // Equality means CLEAR_TOP is the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, open.getFlags());
        assertTrue(start.isFinishing());
        return Robolectric.buildActivity(CHRITMAS_Gridview_Activity.class, open).setup().get();
    }

    @Test
    public void myAlbumShowsTheSavedPicturesAndBackOpensTheStartScreen() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        folder.mkdirs();
        for (String name : new String[]{"first.png", "second.png"}) {
            try (FileOutputStream out = new FileOutputStream(new File(folder, name))) {
                // A blank 40 by 40 image is enough; the album keeps files by their .png ending.
                Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        CHRITMAS_Gridview_Activity album = openAlbum();
        assertEquals(2, album.albumGrid.getAdapter().getCount());
        // The files are sorted by path, so second.png follows first.png at index 1.
        assertEquals(new File(folder, "second.png"), album.albumGrid.getAdapter().getItem(1));

        album.onBackPressed();
        assertEquals(CHRITMAS_Start_Activity.class.getName(), shadowOf(album).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withNoFolderTheAlbumIsEmpty() {
        // No file is written here, so the folder is missing or empty and the count is 0.
        assertEquals(0, openAlbum().albumGrid.getAdapter().getCount());
    }
}
