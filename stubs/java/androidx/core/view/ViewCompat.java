package androidx.core.view;

import android.view.View;

/**
 * Stand-in for androidx.core's ViewCompat (androidx.core is not served here): only the member
 * the real flexbox 3.0.0 calls, answered by the framework as androidx.core does on API 17+.
 */
public class ViewCompat {

    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
