package com.Briderix.Photo.Frame.Collection.chritmasphotoframe.CHRITMAS_CustomSticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The sticker layer over the photo and frame. Each sticker is a child view that fills the layer
 * and draws its picture through its own matrix. A selected sticker shows a border and three
 * handles at its corners: remove at the top left, rotate at the top right, zoom at the bottom
 * right. A touch that hits no sticker deselects them all and passes on to the photo below.
 */
public class CHRITMAS_StickerLayout extends FrameLayout {
    private Bitmap zoomIcon, removeIcon, rotateIcon;

    public CHRITMAS_StickerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setZoomRes(int res) {
        zoomIcon = BitmapFactory.decodeResource(getResources(), res);
    }

    public void setRemoveRes(int res) {
        removeIcon = BitmapFactory.decodeResource(getResources(), res);
    }

    public void setRotateRes(int res) {
        rotateIcon = BitmapFactory.decodeResource(getResources(), res);
    }

    public void addStickerResource(int res) {
        addStickerBitmap(BitmapFactory.decodeResource(getResources(), res));
    }

    /** Adds the sticker centred on the layer and selects it. */
    public void addStickerBitmap(Bitmap bitmap) {
        StickerView sticker = new StickerView(getContext(), bitmap);
        // The top left is offset by half the spare room, so a 200×100 sticker on a 1000×800 layer
        // starts at (400, 350).
        sticker.matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
        sticker.setImageMatrix(sticker.matrix);
        // Every sticker fills the whole layer, so each one is offered every touch; the child added
        // last is drawn on top and asked first.
        addView(sticker, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        select(sticker);
    }

    /** Deselects every sticker, so that a capture of the layer holds no border or handle. */
    public void getPreview() {
        select(null);
    }

    private void select(View sticker) {
        for (int i = 0; i < getChildCount(); i++) {
            // Afterwards at most one child, the given one, is selected; null deselects all.
            getChildAt(i).setSelected(getChildAt(i) == sticker);
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Reached only when no sticker took the touch.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            select(null);
        }
        // False passes the touch on to the views under the layer.
        return false;
    }

    private class StickerView extends ImageView {
        private static final int DRAG = 0, ZOOM = 1, ROTATE = 2;

        final Matrix matrix = new Matrix();
        private final Bitmap bitmap;
        private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /** The picture's corners on the layer: top left, top right, bottom right, bottom left. */
        private final float[] corners = new float[8];
        private int mode;
        private float lastX, lastY;

        StickerView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            setScaleType(ScaleType.MATRIX);
            setImageBitmap(bitmap);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(3f);
            borderPaint.setColor(Color.WHITE);
        }

        private void mapCorners() {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            matrix.mapPoints(corners, new float[]{0, 0, w, 0, w, h, 0, h});
        }

        /** True when (x, y) lies on the handle icon drawn at corner number i. */
        private boolean onHandle(Bitmap icon, int i, float x, float y) {
            // A handle is hit within half the icon's width of its corner, a circle even when the
            // icon is not square.
            return Math.hypot(x - corners[2 * i], y - corners[2 * i + 1]) <= icon.getWidth() / 2f;
        }

        private boolean onPicture(float x, float y) {
            Matrix inverse = new Matrix();
            matrix.invert(inverse);
            float[] point = {x, y};
            inverse.mapPoints(point);
            // The touch is mapped back into picture pixels, so this test holds at any rotation or
            // scale.
            return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
        }

        @Override
        @SuppressLint("ClickableViewAccessibility")
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX(), y = event.getY();
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // Corners are refreshed from the current matrix before the handle tests use
                    // them.
                    mapCorners();
                    // Handles respond only on a sticker that is already selected; remove is tested
                    // first, then rotate, then zoom, so remove wins where handles overlap.
                    if (isSelected() && onHandle(removeIcon, 0, x, y)) {
                        removeView(this);
                        return true;
                    } else if (isSelected() && onHandle(rotateIcon, 1, x, y)) {
                        mode = ROTATE;
                    } else if (isSelected() && onHandle(zoomIcon, 2, x, y)) {
                        mode = ZOOM;
                    } else if (onPicture(x, y)) {
                        mode = DRAG;
                    } else {
                        // False on DOWN hands the whole gesture to the next sticker below, or to
                        // the layer.
                        return false;
                    }
                    // Any touch this sticker takes selects it and deselects the others.
                    select(this);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Zoom and rotate pivot on the picture's centre as the current matrix places
                    // it.
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    float cx = centre[0], cy = centre[1];
                    if (mode == DRAG) {
                        matrix.postTranslate(x - lastX, y - lastY);
                    } else if (mode == ZOOM) {
                        // The ratio of the finger's new to old distance from the centre: moving
                        // from 100 to 150 pixels away enlarges by 1.5.
                        float scale = (float) (Math.hypot(x - cx, y - cy) / Math.hypot(lastX - cx, lastY - cy));
                        matrix.postScale(scale, scale, cx, cy);
                    } else {
                        // The change in the finger's angle around the centre, in radians;
                        // postRotate takes degrees.
                        double turn = Math.atan2(y - cy, x - cx) - Math.atan2(lastY - cy, lastX - cx);
                        matrix.postRotate((float) Math.toDegrees(turn), cx, cy);
                    }
                    setImageMatrix(matrix);
                    break;
            }
            // Stored after every event, DOWN included, so the first MOVE measures from the
            // touch-down point.
            lastX = x;
            lastY = y;
            return true;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // An unselected sticker draws only its picture, so a deselected layer shows no border
            // or handles.
            if (!isSelected()) {
                return;
            }
            mapCorners();
            // The border joins the mapped corners, so it turns and scales with the sticker.
            Path border = new Path();
            border.moveTo(corners[0], corners[1]);
            for (int i = 2; i < 8; i += 2) {
                border.lineTo(corners[i], corners[i + 1]);
            }
            border.close();
            canvas.drawPath(border, borderPaint);
            drawHandle(canvas, removeIcon, 0);
            drawHandle(canvas, rotateIcon, 1);
            drawHandle(canvas, zoomIcon, 2);
        }

        private void drawHandle(Canvas canvas, Bitmap icon, int i) {
            canvas.drawBitmap(icon, corners[2 * i] - icon.getWidth() / 2f, corners[2 * i + 1] - icon.getHeight() / 2f, null);
        }
    }
}
