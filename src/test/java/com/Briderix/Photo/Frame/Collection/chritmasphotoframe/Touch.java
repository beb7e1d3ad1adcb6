/*
 * Sends synthetic one-finger gestures to a view: drag is a down, two moves and an up, and tap is a
 * drag that starts and ends on the same point.
 */
package com.Briderix.Photo.Frame.Collection.chritmasphotoframe;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/** Sends a one-finger gesture to a view, as a user's finger would. */
public class Touch {
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long time = SystemClock.uptimeMillis();
        send(view, MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // All four events share one down time, as one gesture's events do; the midpoint move gives
        // handlers a step before the end point.
        send(view, MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, (fromY + toY) / 2, 0));
        send(view, MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, toX, toY, 0));
        send(view, MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    public static void tap(View view, float x, float y) {
        drag(view, x, y, x, y);
    }

    private static void send(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        // obtain takes events from a shared pool, so each one is handed back once dispatched and
        // must not be used after.
        event.recycle();
    }
}
