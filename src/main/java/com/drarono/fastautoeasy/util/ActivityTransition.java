/*
 * Static helpers that set the animations for an activity's next transition: the new screen slides
 * up or the closing one slides down, while the other side stays still.
 */
package com.drarono.fastautoeasy.util;

import android.app.Activity;

import com.drarono.fastautoeasy.R;

public class ActivityTransition {

    public static void enterSlideUp(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_up_enter, R.anim.do_nothing);
    }

    public static void exitSlideDown(Activity activity) {
        activity.overridePendingTransition(R.anim.do_nothing, R.anim.slide_down_exit);
    }


}
