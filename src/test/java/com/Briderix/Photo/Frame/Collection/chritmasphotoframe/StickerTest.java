/*
 * Robolectric tests of the editor's sticker layer. They cover adding a sticker from the grid;
 * moving, scaling and turning it by drags on it and its handles; selecting and removing it; and
 * drawing it without border for the preview. Each test gets a new instance, so layer holds a fresh
 * editor with sticker s1 already laid out. corners maps the sticker's four corners and centre
 * through its image matrix into layer coordinates, and value reads one entry of that matrix.
 * Together they let drags be aimed at the handles and the results checked.
 */
package com.Briderix.Photo.Frame.Collection.chritmasphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Looper;
import android.widget.ImageView;

import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Activity.CHRITMAS_Edit_Activity;
import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Activity.CHRITMAS_StickerList_Activity;
import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_CustomSticker.CHRITMAS_StickerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {
    /** The sticker pictures are 96 pixels square. */
    private static final float SIDE = 96;

    /**
     * JUnit builds a new test object for each test, so this runs once per test and each test
     * starts from its own editor.
     */
    private final CHRITMAS_StickerLayout layer = withSticker();

    /** The editor's sticker layer with sticker s1 added, laid out. */
    private static CHRITMAS_StickerLayout withSticker() {
        EditActivityTest.editor();
        CHRITMAS_Edit_Activity.stickerLayout.addStickerResource(R.mipmap.s1);
        // Idling lets the layer lay out the sticker so its matrix and the layer's size are set.
        shadowOf(Looper.getMainLooper()).idle();
        return CHRITMAS_Edit_Activity.stickerLayout;
    }

    private ImageView sticker() {
        return (ImageView) layer.getChildAt(0);
    }

    /** The sticker's corners on the layer: top left, top right, bottom right, bottom left; then its centre. */
    private float[] corners() {
        float[] points = {0, 0, SIDE, 0, SIDE, SIDE, 0, SIDE, SIDE / 2, SIDE / 2};
        // mapPoints rewrites the array in place, so afterwards entries 8 and 9 are the centre on
        // the layer.
        sticker().getImageMatrix().mapPoints(points);
        return points;
    }

    private float value(int index) {
        float[] values = new float[9];
        sticker().getImageMatrix().getValues(values);
        return values[index];
    }

    @Test
    public void stickerOpensTheGridOf65AndTheTappedStickerLandsSelectedOnThePhoto() {
        CHRITMAS_Edit_Activity editor = EditActivityTest.editor();
        editor.findViewById(R.id.bsticker).performClick();
        Intent open = shadowOf(editor).getNextStartedActivityForResult().intent;
        CHRITMAS_StickerList_Activity grid = Robolectric.buildActivity(CHRITMAS_StickerList_Activity.class, open).setup().get();
        // The grid lists 65 stickers; tapping position 2, the third, must return s3 under "res".
        assertEquals(65, grid.stickerGrid.getAdapter().getCount());
        grid.stickerGrid.performItemClick(null, 2, 2);
        assertEquals(Activity.RESULT_OK, shadowOf(grid).getResultCode());
        assertEquals(R.mipmap.s3, shadowOf(grid).getResultIntent().getIntExtra("res", 0));

        // Handing the grid's result to the editor must add the sticker to the layer, already
        // selected.
        shadowOf(editor).receiveResult(open, Activity.RESULT_OK, shadowOf(grid).getResultIntent());
        assertEquals(1, CHRITMAS_Edit_Activity.stickerLayout.getChildCount());
        assertTrue(CHRITMAS_Edit_Activity.stickerLayout.getChildAt(0).isSelected());
    }

    @Test
    public void aDragMovesTheStickerTheZoomHandleScalesItAndTheRotateHandleTurnsIt() {
        float[] at = corners();
        // A new sticker is centred horizontally on the layer.
        assertEquals(layer.getWidth() / 2f, at[8], 0.5f);
        // Dragging from the centre moves the sticker. Its top-left corner equals the matrix
        // translation while unrotated, so it shifts by 30,20.
        Touch.drag(layer, at[8], at[9], at[8] + 30, at[9] + 20);
        assertEquals(at[0] + 30, value(Matrix.MTRANS_X), 0.5f);
        assertEquals(at[1] + 20, value(Matrix.MTRANS_Y), 0.5f);

        at = corners();
        // The target is the bottom-right corner pushed to twice its distance from the centre: a
        // corner 48,48 from the centre goes to 96,96, so the scale becomes 2.
        Touch.drag(layer, at[4], at[5], 2 * at[4] - at[8], 2 * at[5] - at[9]);
        assertEquals(2f, value(Matrix.MSCALE_X), 0.01f);

        at = corners();
        // Moving the top-right handle onto the bottom-right corner turns the sticker a quarter
        // turn about its centre. At scale 2 this gives scale-x 2·cos 90° = 0 and skew-y 2·sin 90°
        // = 2.
        Touch.drag(layer, at[2], at[3], at[4], at[5]);
        assertEquals(0f, value(Matrix.MSCALE_X), 0.01f);
        assertEquals(2f, value(Matrix.MSKEW_Y), 0.01f);
        // None of the three drags removed the sticker.
        assertEquals(1, layer.getChildCount());
    }

    @Test
    public void handlesActOnlyOnTheSelectedStickerAndATapElsewhereDeselects() {
        float[] at = corners();
        // 5,5 is away from the sticker, so the tap deselects it.
        Touch.tap(layer, 5, 5);
        assertFalse(sticker().isSelected());
        // Just outside the top-left corner is the spot that removes a selected sticker; with
        // nothing selected, the tap does nothing.
        Touch.tap(layer, at[0] - 10, at[1] - 10);
        assertEquals(1, layer.getChildCount());
        assertFalse(sticker().isSelected());

        // Tapping the centre selects the sticker again.
        Touch.tap(layer, at[8], at[9]);
        assertTrue(sticker().isSelected());
        // Now selected, the same tap removes the sticker.
        Touch.tap(layer, at[0] - 10, at[1] - 10);
        assertEquals(0, layer.getChildCount());
    }

    @Test
    public void previewLeavesTheStickerWithoutBorderOrHandles() {
        float[] at = corners();
        Bitmap drawn = Bitmap.createBitmap(layer.getWidth(), layer.getHeight(), Bitmap.Config.ARGB_8888);
        layer.draw(new Canvas(drawn));
        // While the sticker is selected, 12 pixels left of its top-left corner is drawn in the
        // border colour.
        assertEquals(Color.rgb(220, 40, 40), drawn.getPixel((int) at[0] - 12, (int) at[1]));
        // getPreview deselects the sticker, so the next draw leaves that spot clear.
        layer.getPreview();
        drawn.eraseColor(Color.TRANSPARENT);
        layer.draw(new Canvas(drawn));
        assertFalse(sticker().isSelected());
        assertEquals(Color.TRANSPARENT, drawn.getPixel((int) at[0] - 12, (int) at[1]));
    }
}
