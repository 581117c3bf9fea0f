/*
 * Wraps the three Android View.MeasureSpec mode constants in an enum, so a packed measure spec int
 * can be mapped back to a named mode through getMode.
 */
package com.drarono.fastautoeasy.widget.rangebar;

import android.view.View;

public enum MeasureSpecMode {
    AT_MOST(View.MeasureSpec.AT_MOST),
    EXACTLY(View.MeasureSpec.EXACTLY),
    UNSPECIFIED(View.MeasureSpec.UNSPECIFIED);

    private final int mModeValue;

    MeasureSpecMode(int modeValue) {
        mModeValue = modeValue;
    }

    public int getModeValue() {
        return mModeValue;
    }

    /**
     * Extracts the mode bits from the packed spec, then scans the constants for a matching value.
     */
    public static MeasureSpecMode getMode(int measureSpec) {
        int modeValue = View.MeasureSpec.getMode(measureSpec);
        MeasureSpecMode[] measureSpecModes = MeasureSpecMode.values();
        for (MeasureSpecMode measureSpecMode : measureSpecModes) {
            if (measureSpecMode.getModeValue() == modeValue) {
                return measureSpecMode;
            }
        }
        // Reached only if no constant matches.
        return null;
    }
}
