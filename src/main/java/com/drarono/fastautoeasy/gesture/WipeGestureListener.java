/*
 * Turns horizontal flings into left or right wipe callbacks. The constructor derives a minimum
 * distance of 80 dp in pixels and a minimum speed of three times the system's scaled fling
 * velocity, both from the application instance. onFling checks each fling against them through
 * isWipe and, when the fling qualifies, calls the listener according to the sign of velocityX. A
 * qualifying fling is reported as handled even when no listener is set.
 */
package com.drarono.fastautoeasy.gesture;

import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.drarono.easy.log.Logger;
import com.drarono.fastautoeasy.FastAutoEasyApplication;

public class WipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    private OnWipeListener listener;

    public float wipeDistance;
    public float minFlingVelocity;

    public WipeGestureListener(OnWipeListener listener) {
        this.listener = listener;

        FastAutoEasyApplication app = FastAutoEasyApplication.getInstance();
        ViewConfiguration vc = ViewConfiguration.get(app);
        DisplayMetrics dm = app.getResources().getDisplayMetrics();
        // Converts 80 dp to pixels; for example a density of 2.0 gives 160 px.
        wipeDistance = 80 * dm.density;
        // Three times the system minimum, so a scaled minimum of 100 requires a horizontal speed
        // above 300.
        minFlingVelocity = 3 * vc.getScaledMinimumFlingVelocity();
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean handled = false;

        if (isWipe(e1, e2, velocityX, velocityY)) {
            if (listener != null) {
                // A positive velocityX means the finger moved right.
                if (velocityX > 0) {
                    listener.onWipeToRight();
                } else {
                    listener.onWipeToLeft();
                }
            }
            handled = true;
        }

        return handled;
    }

    private boolean isWipe(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean r = false;

        // Null events give dx 0, so longEnough fails and the fling is never a wipe.
        boolean notNull = null != e1 && null != e2;
        // Absolute values, so the distance checks apply equally to both directions.
        float dx = Math.abs(notNull ? e2.getX() - e1.getX() : 0);
        float dy = Math.abs(notNull ? e1.getY() - e2.getY() : 0);
        float vx = Math.abs(velocityX);
        float vy = Math.abs(velocityY);
        boolean longEnough = dx > wipeDistance;
        // For example, dx 200 passes with dy 90 (200 > 180) but fails with dy 110 (200 < 220).
        boolean flatEnough = dx > (2 * Math.abs(dy));
        boolean fastEnough = vx > minFlingVelocity;
        // For example, vx 1500 passes with vy 900 (1500 > 1350) but fails with vy 1100.
        boolean fasterAcross = (vx > 1.5f * vy);
        // Logs the four checks in the order they are combined below.
        Logger.tag("WipeRightGestureListener").log(longEnough + " " + flatEnough + " " + fastEnough + " " + fasterAcross);
        if (longEnough && flatEnough && fastEnough && fasterAcross) {
            r = true;
        }
        return r;
    }

    public interface OnWipeListener {
        void onWipeToLeft();

        void onWipeToRight();
    }
}
