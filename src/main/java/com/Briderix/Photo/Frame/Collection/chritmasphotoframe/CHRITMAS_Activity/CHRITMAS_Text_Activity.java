/*
 * The Done button reads the field, renders a non-empty text through textBitmap, passes the bitmap
 * to the editor's static setStickerImage and then finishes this screen.
 */
package com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.Briderix.Photo.Frame.Collection.chritmasphotoframe.R;

/**
 * Turns the typed text into a bitmap as wide as the text and puts it on the open editor's
 * sticker layer.
 */
public class CHRITMAS_Text_Activity extends Activity {
    public EditText textInput;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.chritmas_text_activity);
        this.textInput = (EditText) findViewById(R.id.text_input);
        findViewById(R.id.text_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String text = CHRITMAS_Text_Activity.this.textInput.getText().toString();
                // A bitmap of no width cannot be made, so an empty field stays on this screen.
                if (text.isEmpty()) {
                    Toast.makeText(CHRITMAS_Text_Activity.this, "Please type a text", Toast.LENGTH_SHORT).show();
                    return;
                }
                CHRITMAS_Edit_Activity.setStickerImage(textBitmap(text));
                finish();
            }
        });
    }

    /**
     * Draws in red at a text size of 60 with antialiasing; the bitmap is the text's advance width,
     * rounded up, by its font line height from ascent to descent.
     */
    public static Bitmap textBitmap(String text) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setTextSize(60f);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        int width = (int) Math.ceil(paint.measureText(text));
        int height = (int) Math.ceil(metrics.descent - metrics.ascent);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Ascent is negative, so -ascent puts the baseline that far from the top; with ascent -56
        // and descent 15 the bitmap is 71 high, the baseline sits at 56, and 15 is left below for
        // descenders.
        new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
        return bitmap;
    }
}
