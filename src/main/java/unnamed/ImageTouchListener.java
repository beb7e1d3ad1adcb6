/*
 * A first finger down copies the view's current image matrix, so each gesture carries on from
 * where the last one left the photo. Every move rebuilds the matrix from savedMatrix, the state
 * when the drag or zoom began, plus the whole offset or scale since then, so the steps don't
 * compound. A second finger switches to zoom only when the two are more than MIN_SPREAD apart. Any
 * finger lifting ends the gesture, and the matrix is written back to the view after every event.
 */
package unnamed;

import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Moves the photo of an ImageView with scaleType "matrix" under one finger and zooms it between
 * two, through the view's image matrix.
 */
public class ImageTouchListener implements View.OnTouchListener {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /** Finger spreads closer than this, in pixels, are too small to zoom by. */
    private static final float MIN_SPREAD = 10f;

    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private int mode = NONE;
    private float startX, startY;
    private float startSpread;
    private float midX, midY;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        ImageView imageView = (ImageView) view;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                matrix.set(imageView.getImageMatrix());
                savedMatrix.set(matrix);
                startX = event.getX();
                startY = event.getY();
                mode = DRAG;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpread = spread(event);
                if (startSpread > MIN_SPREAD) {
                    // Zoom starts from the matrix as dragged so far.
                    savedMatrix.set(matrix);
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    mode = ZOOM;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.set(savedMatrix);
                    matrix.postTranslate(event.getX() - startX, event.getY() - startY);
                } else if (mode == ZOOM && event.getPointerCount() > 1) {
                    float newSpread = spread(event);
                    if (newSpread > MIN_SPREAD) {
                        matrix.set(savedMatrix);
                        // Fingers 100 apart at the start and 150 now give 1.5, applied about the
                        // midpoint fixed when the second finger went down.
                        float scale = newSpread / startSpread;
                        matrix.postScale(scale, scale, midX, midY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
                // After one of two fingers lifts, the one left does nothing until a new first
                // touch.
                mode = NONE;
                break;
        }
        imageView.setImageMatrix(matrix);
        return true;
    }

    private static float spread(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
