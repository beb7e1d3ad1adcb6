/*
 * Robolectric tests of the text screen opened from the editor's Text button. Typed text comes back
 * as one sticker on the editor's layer, and an empty field is refused with a toast. type builds a
 * fresh editor, follows the intent it started, fills the field and presses Done, then returns the
 * text screen for the checks.
 */
package com.Briderix.Photo.Frame.Collection.chritmasphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Activity.CHRITMAS_Edit_Activity;
import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Activity.CHRITMAS_Text_Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextActivityTest {

    /** Opens the text screen from the editor's Text button, types the text and presses Done. */
    private static CHRITMAS_Text_Activity type(String text) {
        CHRITMAS_Edit_Activity editor = EditActivityTest.editor();
        editor.findViewById(R.id.ivtext).performClick();
        CHRITMAS_Text_Activity screen = Robolectric.buildActivity(CHRITMAS_Text_Activity.class,
                shadowOf(editor).getNextStartedActivity()).setup().get();
        screen.textInput.setText(text);
        screen.findViewById(R.id.text_done).performClick();
        return screen;
    }

    @Test
    public void theTypedTextLandsOnThePhotoAsAStickerAsWideAsTheText() {
        CHRITMAS_Text_Activity screen = type("Merry");
        // Done with text closes the screen.
        assertTrue(screen.isFinishing());
        assertEquals(1, CHRITMAS_Edit_Activity.stickerLayout.getChildCount());
        ImageView sticker = (ImageView) CHRITMAS_Edit_Activity.stickerLayout.getChildAt(0);
        Paint paint = new Paint();
        // The sticker's bitmap must be as wide as the text measured at size 60, rounded up; a
        // measured width of 143.2 would give 144.
        paint.setTextSize(60f);
        assertEquals(Math.ceil(paint.measureText("Merry")), ((BitmapDrawable) sticker.getDrawable()).getBitmap().getWidth(), 0);
    }

    @Test
    public void anEmptyFieldToastsAndAddsNothing() {
        CHRITMAS_Text_Activity screen = type("");
        // With nothing typed, Done keeps the screen open and adds no sticker.
        assertFalse(screen.isFinishing());
        assertEquals("Please type a text", ShadowToast.getTextOfLatestToast());
        assertEquals(0, CHRITMAS_Edit_Activity.stickerLayout.getChildCount());
    }
}
