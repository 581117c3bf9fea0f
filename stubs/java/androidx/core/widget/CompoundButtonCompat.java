package androidx.core.widget;

import android.graphics.drawable.Drawable;
import android.widget.CompoundButton;

/**
 * Stand-in for androidx.core's CompoundButtonCompat (androidx.core is not served here): only the
 * member the real flexbox 3.0.0 calls, answered by the framework as on API 23+.
 */
public class CompoundButtonCompat {

    public static Drawable getButtonDrawable(CompoundButton button) {
        return button.getButtonDrawable();
    }
}
