/*
 * Robolectric tests of the photo editor, all starting from editor(). It sets a 100x80 photo, red
 * on the left half and blue on the right, in AppGlobals.pickedBitmap before the activity is built.
 * Tests in the other classes here reuse editor() as their starting point. These tests reach into
 * the activity's public views to check the square frame area and one- and two-finger moves of the
 * photo through its image matrix. They also cover the frame, opacity and colour panels, flip,
 * replacing the photo from the gallery, and the back button.
 */
package com.Briderix.Photo.Frame.Collection.chritmasphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Activity.CHRITMAS_Edit_Activity;
import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Activity.CHRITMAS_Start_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import unnamed.AppGlobals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditActivityTest {
    /**
     * Set afresh before each test by open, so no test sees another test's clicks.
     */
    private CHRITMAS_Edit_Activity editor;

    /** The editor as the start screen opens it, on a 100x80 photo: left half red, right half blue. */
    static CHRITMAS_Edit_Activity editor() {
        // Blue fills the whole photo first; setPixels then paints the left 50 columns red, reading
        // 50 pixels per row from redHalf's 50x80 array.
        Bitmap photo = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.BLUE);
        photo.setPixels(redHalf(), 0, 50, 0, 0, 50, 80);
        // The editor shows this shared static as its photo, so it must be set before
        // buildActivity; it stays set for later tests and other classes.
        AppGlobals.pickedBitmap = photo;
        return Robolectric.buildActivity(CHRITMAS_Edit_Activity.class).setup().get();
    }

    private static int[] redHalf() {
        int[] pixels = new int[50 * 80];
        java.util.Arrays.fill(pixels, Color.RED);
        return pixels;
    }

    private static Bitmap shown(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private void press(int id) {
        editor.findViewById(id).performClick();
    }

    @Before
    public void open() {
        editor = editor();
    }

    /**
     * Both fingers, ids 0 and 1, sit at height 50, so only the horizontal gap x1 - x0 changes
     * between calls.
     */
    private static MotionEvent twoFingers(long down, int action, float x0, float x1) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        properties[0].id = 0;
        properties[1].id = 1;
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        coords[0].x = x0;
        coords[1].x = x1;
        coords[0].y = coords[1].y = 50;
        // The trailing arguments are meta state, button state, x and y precision of 1, then device
        // id, edge flags, source and flags, all 0.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void thePhotoSitsInAScreenWideSquareMovesWithOneFingerAndZoomsWithTwo() {
        assertEquals(editor.screenWidth, editor.mainframelayout.getWidth());
        assertEquals(editor.screenWidth, editor.mainframelayout.getHeight());
        // Touches go to the frame area, whose frame and sticker layer let them through to the photo.
        View area = editor.mainframelayout;
        // A 30,20 drag must read back as exactly 30,20 of translation, so the photo has to start
        // untranslated.
        Touch.drag(area, 10, 10, 40, 30);
        float[] values = new float[9];
        editor.framedimage.getImageMatrix().getValues(values);
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, values[Matrix.MTRANS_Y], 0.01f);

        long down = SystemClock.uptimeMillis();
        // The first finger goes down alone at 50,50; the second joins as pointer index 1, shifted
        // into the action's pointer-index bits.
        area.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 50, 50, 0));
        area.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50, 70));
        // The fingers go from 20 apart (50 and 70) to 40 apart (50 and 90); the distance doubles,
        // so the scale must reach 2.
        area.dispatchTouchEvent(twoFingers(down, MotionEvent.ACTION_MOVE, 50, 90));
        editor.framedimage.getImageMatrix().getValues(values);
        assertEquals(2f, values[Matrix.MSCALE_X], 0.01f);
    }

    @Test
    public void frameShowsOnlyTheFrameRowAndATapPutsThatFrameOverThePhoto() {
        press(R.id.ivframe);
        assertEquals(View.VISIBLE, editor.listFrames.getVisibility());
        assertEquals(View.GONE, editor.llopacity.getVisibility());
        // Each pair is a frame button and the drawable it must show; two frames in a row check
        // that a tap replaces one frame with another.
        for (int[] frame : new int[][]{{R.id.frame2, R.drawable.chritmas_frame2}, {R.id.frame12, R.drawable.chritmas_frame12}}) {
            press(frame[0]);
            assertTrue(shown(editor.mainFrame).sameAs(BitmapFactory.decodeResource(editor.getResources(), frame[1])));
        }
    }

    @Test
    public void opacityTogglesItsPanelAndItsBarSetsThePhotosAlpha() {
        press(R.id.ivopacity);
        assertEquals(View.VISIBLE, editor.llopacity.getVisibility());
        assertEquals(View.GONE, editor.listFrames.getVisibility());
        // Going through 20 first makes 50 a change, so the listener runs whatever the bar started
        // at; 50 must then give alpha 0.5.
        editor.seekBarOpacity.setProgress(20);
        editor.seekBarOpacity.setProgress(50);
        assertEquals(0.5f, editor.preview.getAlpha(), 0.001f);
        press(R.id.ivopacity);
        assertEquals(View.GONE, editor.llopacity.getVisibility());
    }

    @Test
    public void colourTogglesItsPanelAndItsBarTurnsThePhotosHue() {
        press(R.id.color);
        assertEquals(View.VISIBLE, editor.llcolor.getVisibility());
        editor.seekBarColor.setProgress(200);
        // Pixel 10,10 is in the red half, so turning the hue must move it away from pure red.
        assertNotEquals(Color.RED, shown(editor.preview).getPixel(10, 10));
        press(R.id.color);
        assertEquals(View.GONE, editor.llcolor.getVisibility());
    }

    @Test
    public void aPressOnOnePanelButtonWhileTheOtherPanelIsOpenClosesBoth() {
        press(R.id.ivopacity);
        // With the opacity panel open, the colour button closes it and opens nothing; only the
        // next press opens the colour panel.
        press(R.id.color);
        assertEquals(View.GONE, editor.llopacity.getVisibility());
        assertEquals(View.GONE, editor.llcolor.getVisibility());
        press(R.id.color);
        assertEquals(View.VISIBLE, editor.llcolor.getVisibility());
    }

    @Test
    public void flipMirrorsThePhotoAndASecondTapRestoresIt() {
        editor.flip.performClick();
        // Mirroring swaps the halves, so column 10 turns blue and column 90 red.
        assertEquals(Color.BLUE, shown(editor.framedimage).getPixel(10, 10));
        assertEquals(Color.RED, shown(editor.framedimage).getPixel(90, 10));
        editor.flip.performClick();
        // The second flip shows the picked bitmap object itself, not a copy turned back.
        assertSame(AppGlobals.pickedBitmap, shown(editor.framedimage));
    }

    @Test
    public void aGalleryPickReplacesThePhotoAndAnEmptyOneLeavesNothingToFlip() {
        Bitmap before = AppGlobals.pickedBitmap;
        Uri picked = Uri.parse("content://media/external/images/media/8");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The picked URI serves the current photo as PNG, so the new photo has the same pixels and
        // only its identity shows it was reloaded.
        before.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(editor.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        editor.gallery.performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivityForResult().intent;
        // The gallery button starts a chooser that wraps a GET_CONTENT intent.
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));
        assertNotSame(before, AppGlobals.pickedBitmap);
        assertSame(AppGlobals.pickedBitmap, shown(editor.preview));

        // A pick that returns no data leaves no photo.
        editor.gallery.performClick();
        // The result carries no intent at all.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        assertNull(shown(editor.preview));
        editor.flip.performClick();
        // Flip with no photo leaves the framed view empty.
        assertNull(shown(editor.framedimage));
    }

    @Test
    public void backOpensTheStartScreen() {
        editor.back.performClick();
        // Back both starts the start screen and finishes the editor.
        assertEquals(CHRITMAS_Start_Activity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(editor.isFinishing());
    }
}
