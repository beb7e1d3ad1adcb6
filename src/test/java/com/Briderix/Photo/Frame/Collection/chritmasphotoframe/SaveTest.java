/*
 * Robolectric tests of the editor's Done button. It writes the framed photo as a PNG into a folder
 * named after the app in external storage, records the path in AppGlobals.savedImagePath and opens
 * the save preview. done presses the button and polls, because the next screen turns up only after
 * some real time. The failure test polls for the toast the same way.
 */
package com.Briderix.Photo.Frame.Collection.chritmasphotoframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;

import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Activity.CHRITMAS_Edit_Activity;
import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Activity.CHRITMAS_Save_PreViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import unnamed.AppGlobals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    /** Presses Done and waits, at most ten seconds, for the screen it opens once the PNG is written. */
    private static Intent done(CHRITMAS_Edit_Activity editor) throws InterruptedException {
        editor.findViewById(R.id.framedone).performClick();
        Intent next = null;
        // Sleeping lets real time pass, and idling runs whatever has been posted to the main
        // looper before the next check.
        for (int tries = 0; next == null && tries < 100; tries++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(editor).getNextStartedActivity();
        }
        assertNotNull(next);
        return next;
    }

    private static File[] saved(CHRITMAS_Edit_Activity editor) {
        // The album folder is external storage plus the app name; listFiles gives null if that is
        // not a directory.
        return new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)).listFiles();
    }

    @Test
    public void doneSavesPhotoFrameAndStickerAsAPngAndShowsIt() throws Exception {
        CHRITMAS_Edit_Activity editor = EditActivityTest.editor();
        editor.frame2.performClick();
        CHRITMAS_Edit_Activity.stickerLayout.addStickerResource(R.mipmap.s1);
        // Idling lets the layer lay out the new sticker before the save draws it.
        shadowOf(Looper.getMainLooper()).idle();
        Intent preview = done(editor);

        File[] files = saved(editor);
        assertEquals(1, files.length);
        // The name must be 36 hex digits and dashes plus .png, the length and alphabet of a UUID
        // string.
        assertTrue(files[0].getName().matches("[0-9a-f-]{36}\\.png"));
        assertEquals(files[0].getPath(), AppGlobals.savedImagePath);
        Bitmap png = BitmapFactory.decodeFile(AppGlobals.savedImagePath);
        // The PNG must be a square as wide as the screen, the frame area's size; middle is its
        // centre both ways.
        int side = editor.screenWidth, middle = side / 2;
        assertEquals(side, png.getWidth());
        assertEquals(side, png.getHeight());
        // Point 30,40 must come from the photo's red half.
        assertEquals(Color.RED, png.getPixel(30, 40));
        assertEquals(BitmapFactory.decodeResource(editor.getResources(), R.drawable.chritmas_frame2).getPixel(0, 200), png.getPixel(5, middle));
        // The sticker is centred and 96 pixels square, so its own pixel 48,48 must land at the
        // PNG's centre.
        assertEquals(BitmapFactory.decodeResource(editor.getResources(), R.mipmap.s1).getPixel(48, 48), png.getPixel(middle, middle));
        // This spot is 12 pixels left of the sticker's top-left corner, where StickerTest finds
        // the border colour while the sticker is selected; here it must be white.
        assertEquals(Color.WHITE, png.getPixel(middle - 60, middle - 48));

        CHRITMAS_Save_PreViewActivity shown = Robolectric.buildActivity(CHRITMAS_Save_PreViewActivity.class, preview).setup().get();
        // The preview must show exactly the saved pixels.
        assertTrue(png.sameAs(((BitmapDrawable) shown.savedImage.getDrawable()).getBitmap()));
    }

    @Test
    public void aSaveThatCannotBeWrittenStaysInTheEditorAndSaysSo() throws Exception {
        CHRITMAS_Edit_Activity editor = EditActivityTest.editor();
        // A plain file where the album folder belongs makes the write fail.
        new File(Environment.getExternalStorageDirectory(), editor.getString(R.string.app_name)).createNewFile();
        // The static may still hold a path from an earlier test; clearing it lets the last check
        // show that a failed save records nothing.
        AppGlobals.savedImagePath = null;
        editor.findViewById(R.id.framedone).performClick();
        // The loop ends as soon as the toast appears, or after 100 tries.
        for (int tries = 0; !"Image not saved".equals(ShadowToast.getTextOfLatestToast()) && tries < 100; tries++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
        assertNull(AppGlobals.savedImagePath);
        assertFalse(editor.isFinishing());
    }

    @Test
    public void aSecondSaveWritesASecondFileAndLeavesTheFirst() throws Exception {
        // The first file's bytes are read before the second save so the test can check that the
        // second save leaves them untouched.
        done(EditActivityTest.editor());
        File first = new File(AppGlobals.savedImagePath);
        byte[] before = Files.readAllBytes(first.toPath());
        CHRITMAS_Edit_Activity editor = EditActivityTest.editor();
        // Flipping makes the second image differ from the first.
        editor.flip.performClick();
        done(editor);
        File[] files = saved(editor);
        // Two files mean the second save took a new name instead of overwriting.
        assertEquals(2, files.length);
        assertArrayEquals(before, Files.readAllBytes(first.toPath()));
    }
}
