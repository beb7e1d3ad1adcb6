package com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_Simplecropimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted to the view with a free crop rectangle over it. A drag inside the
 * rectangle moves it, a drag at an edge or corner moves that edge or those two edges; the
 * rectangle always stays inside the picture. The rectangle is kept in picture pixels.
 */
public class CHRITMAS_CropImageView extends View {
    /** How near, in view pixels, a touch must come to an edge to grab it. */
    private static final float EDGE_SLOP = 24f;
    /** The smallest side, in picture pixels, a resize leaves. */
    private static final float MIN_SIDE = 8f;

    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint();
    private Bitmap bitmap;
    private final RectF crop = new RectF();
    private boolean moving, left, top, right, bottom;
    private float lastX, lastY;

    public CHRITMAS_CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shadePaint.setColor(0x99000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3f);
    }

    /** Shows the picture with the rectangle over all of it but a tenth at each side. */
    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // A tenth off each side: a 1000×800 picture starts with a rectangle from (100, 80) to
        // (900, 720).
        crop.inset(bitmap.getWidth() / 10f, bitmap.getHeight() / 10f);
        invalidate();
    }

    /** The rectangle in picture pixels. */
    public Rect getCropRect() {
        Rect rect = new Rect();
        // Each edge is rounded to the nearest whole pixel.
        crop.round(rect);
        return rect;
    }

    private float scale() {
        // The smaller ratio keeps the whole picture visible: a 2000×1000 picture in a 1000×1000
        // view gets 0.5.
        return Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
    }

    /** The picture's place in the view: fitted and centred. */
    private RectF shown() {
        float scale = scale();
        float w = bitmap.getWidth() * scale, h = bitmap.getHeight() * scale;
        // The spare room is split evenly; in that example the picture starts 250 pixels down.
        float x = (getWidth() - w) / 2, y = (getHeight() - h) / 2;
        return new RectF(x, y, x + w, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF shown = shown();
        float scale = scale();
        // Picture pixels to view pixels: times the scale, plus the picture's offset in the view.
        RectF onScreen = new RectF(shown.left + crop.left * scale, shown.top + crop.top * scale,
                shown.left + crop.right * scale, shown.top + crop.bottom * scale);
        canvas.drawBitmap(bitmap, null, shown, null);
        // Four bands, above, below, left and right, shade the picture outside the rectangle
        // without overlapping.
        canvas.drawRect(shown.left, shown.top, shown.right, onScreen.top, shadePaint);
        canvas.drawRect(shown.left, onScreen.bottom, shown.right, shown.bottom, shadePaint);
        canvas.drawRect(shown.left, onScreen.top, onScreen.left, onScreen.bottom, shadePaint);
        canvas.drawRect(onScreen.right, onScreen.top, shown.right, onScreen.bottom, shadePaint);
        canvas.drawRect(onScreen, borderPaint);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        RectF shown = shown();
        float scale = scale();
        // The touch in picture pixels.
        float x = (event.getX() - shown.left) / scale, y = (event.getY() - shown.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The slop is fixed in view pixels: 24 at scale 0.5 reaches 48 picture pixels.
                float slop = EDGE_SLOP / scale;
                boolean across = y > crop.top - slop && y < crop.bottom + slop;
                boolean along = x > crop.left - slop && x < crop.right + slop;
                left = across && Math.abs(x - crop.left) < slop;
                // When both opposite edges are in reach, as on a narrow rectangle, only left is
                // grabbed; top wins over bottom the same way.
                right = across && !left && Math.abs(x - crop.right) < slop;
                top = along && Math.abs(y - crop.top) < slop;
                bottom = along && !top && Math.abs(y - crop.bottom) < slop;
                // A move needs no edge grabbed and a touch inside; a touch outside both leaves
                // everything still.
                moving = !(left || right || top || bottom) && crop.contains(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (moving) {
                    // The step is clamped so the rectangle stops at the picture's edges instead of
                    // shrinking.
                    float dx = Math.max(-crop.left, Math.min(x - lastX, bitmap.getWidth() - crop.right));
                    float dy = Math.max(-crop.top, Math.min(y - lastY, bitmap.getHeight() - crop.bottom));
                    crop.offset(dx, dy);
                } else {
                    // Each edge stays inside the picture and at least MIN_SIDE from the opposite
                    // edge.
                    if (left) crop.left = Math.max(0, Math.min(x, crop.right - MIN_SIDE));
                    if (right) crop.right = Math.min(bitmap.getWidth(), Math.max(x, crop.left + MIN_SIDE));
                    if (top) crop.top = Math.max(0, Math.min(y, crop.bottom - MIN_SIDE));
                    if (bottom) crop.bottom = Math.min(bitmap.getHeight(), Math.max(y, crop.top + MIN_SIDE));
                }
                invalidate();
                break;
        }
        // Kept in picture pixels, the same units as crop, so the deltas above match.
        lastX = x;
        lastY = y;
        return true;
    }
}
