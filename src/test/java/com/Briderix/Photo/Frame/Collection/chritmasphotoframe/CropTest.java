/*
 * Robolectric tests of the cropping step. They cover the start screen handing a picked photo to
 * the cropper and then to the editor, drags that move or resize the crop rectangle, and cancel
 * leaving the photo file alone. Most tests write a 200x100 red JPEG to the app's files folder and
 * open the cropper on its path through the "image-path" extra. Drags are given in picture pixels,
 * and drag turns them into view coordinates before Touch sends them. Results between screens are
 * passed on by hand: the test reads what one screen set and feeds it to the other with
 * receiveResult.
 */
package com.Briderix.Photo.Frame.Collection.chritmasphotoframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Activity.CHRITMAS_Edit_Activity;
import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Activity.CHRITMAS_Start_Activity;
import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Simplecropimage.CHRITMAS_CropImage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CropTest {

    /** A 200x100 red picture; the cropper starts with the rectangle 20,10-180,90 over it. */
    private static byte[] picture() {
        // Only the picture's 200x100 size matters to these tests; its colour is never read back.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, bytes);
        return bytes.toByteArray();
    }

    private static CHRITMAS_CropImage cropper(Intent intent) {
        return Robolectric.buildActivity(CHRITMAS_CropImage.class, intent).setup().get();
    }

    private static CHRITMAS_CropImage cropperOnAFile() throws Exception {
        // The cropper is pointed at this file by path, so the bytes written here are what it loads
        // and what cancel must leave unchanged.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "temp_photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture());
        }
        return cropper(new Intent().putExtra("image-path", file.getPath()));
    }

    /** Drags across the crop view between two points given in picture pixels. */
    private static void drag(CHRITMAS_CropImage crop, float fromX, float fromY, float toX, float toY) {
        int w = crop.cropView.getWidth(), h = crop.cropView.getHeight();
        // The view shows the whole picture at the largest scale that fits, centred. For a 400x400
        // view the scale is min(2, 4) = 2, the picture sits 100 pixels down with no side margin,
        // and picture point 20,10 lands at 40,120.
        float scale = Math.min(w / 200f, h / 100f);
        float left = (w - 200 * scale) / 2, top = (h - 100 * scale) / 2;
        Touch.drag(crop.cropView, left + fromX * scale, top + fromY * scale, left + toX * scale, top + toY * scale);
    }

    @Test
    public void startPicksCopiesCropsAndOpensTheEditorWithTheCroppedPhoto() throws Exception {
        CHRITMAS_Start_Activity start = StartActivityTest.start();
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The shadow content resolver serves these JPEG bytes to whoever opens the picked URI, so
        // the start screen has real bytes to copy.
        shadowOf(start.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(picture()));
        start.startButton.performClick();
        Intent pick = shadowOf(start).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());
        // Delivering the pick result is what makes the start screen start the cropper, which is
        // read next.
        shadowOf(start).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        Intent cropIntent = shadowOf(start).getNextStartedActivityForResult().intent;
        // The cropper gets the start screen's temp file, so saving overwrites that file and the
        // test can decode the crop from it.
        assertEquals(start.fileTemp.getPath(), cropIntent.getStringExtra("image-path"));
        CHRITMAS_CropImage crop = cropper(cropIntent);
        assertEquals(200, crop.bitmap.getWidth());
        // Pulling the right edge from 180 to 120 leaves the rectangle 20,10-120,90, which is 100
        // wide and 80 high, the size both the saved file and the editor's photo must have.
        drag(crop, 180, 50, 120, 50);
        crop.findViewById(R.id.crop_save).performClick();
        Bitmap cropped = BitmapFactory.decodeFile(start.fileTemp.getPath());
        assertEquals(100, cropped.getWidth());
        assertEquals(80, cropped.getHeight());

        // The cropper's result code and intent are fed back to the start screen, which answers by
        // starting the editor.
        shadowOf(start).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        Intent edit = shadowOf(start).getNextStartedActivity();
        CHRITMAS_Edit_Activity editor = Robolectric.buildActivity(CHRITMAS_Edit_Activity.class, edit).setup().get();
        Bitmap shown = ((BitmapDrawable) editor.framedimage.getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
        assertEquals(80, shown.getHeight());
    }

    @Test
    public void aDragInsideMovesTheRectangleWithItsSizeAndStopsAtThePicturesEdge() throws Exception {
        CHRITMAS_CropImage crop = cropperOnAFile();
        // A move of +10,-10 shifts 20,10-180,90 to 30,0-190,80 and keeps the 160x80 size; the top
        // has just reached the edge.
        drag(crop, 100, 50, 110, 40);
        assertEquals(new Rect(30, 0, 190, 80), crop.cropView.getCropRect());
        // A +300 move is cut short: the right side stops at 200, and with the width of 160 kept,
        // the left side stops at 40.
        drag(crop, 100, 50, 400, 50);
        assertEquals(new Rect(40, 0, 200, 80), crop.cropView.getCropRect());
    }

    @Test
    public void aCornerDragMovesItsTwoEdgesAndStaysInsideThePicture() throws Exception {
        CHRITMAS_CropImage crop = cropperOnAFile();
        // The top-left corner goes to -50,30: the left edge is clamped to 0, the top becomes 30,
        // and the right and bottom stay at 180 and 90.
        drag(crop, 20, 10, -50, 30);
        assertEquals(new Rect(0, 30, 180, 90), crop.cropView.getCropRect());
    }

    @Test
    public void cancelReturnsCanceledAndLeavesTheFile() throws Exception {
        CHRITMAS_CropImage crop = cropperOnAFile();
        // The bytes are read before any drag, so the comparison after cancel covers everything the
        // cropper did.
        byte[] before = Files.readAllBytes(new File(crop.imagePath).toPath());
        drag(crop, 180, 50, 120, 50);
        crop.findViewById(R.id.crop_cancel).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(crop).getResultCode());
        assertArrayEquals(before, Files.readAllBytes(new File(crop.imagePath).toPath()));
    }
}
