package androidx.core.view;

import android.view.ViewGroup;

/**
 * Stand-in for androidx.core's MarginLayoutParamsCompat (androidx.core is not served here): only
 * the members the real flexbox 3.0.0 calls, answered by the framework as on API 17+.
 */
public class MarginLayoutParamsCompat {

    public static int getMarginStart(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginStart();
    }

    public static int getMarginEnd(ViewGroup.MarginLayoutParams lp) {
        return lp.getMarginEnd();
    }
}
