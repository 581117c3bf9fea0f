/*
 * Connects each of the seven view fields of a CarStoryActivity to the view with the matching id
 * inside the given source, and sets them back to null on unbind. The constructor must run before
 * the activity touches those fields. Only one unbind is allowed, because a second one finds target
 * already null and throws.
 */
package com.drarono.fastautoeasy.activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.view.TitleView;

/**
 * CarStoryActivity ViewBinding
 */
public class CarStoryActivity_ViewBinding<T extends CarStoryActivity> implements Unbinder {

    /**
     * Holds the bound activity until unbind. While it is non-null, the bindings are still live.
     */
    protected T target;

    public CarStoryActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type. The
        // quoted field name goes into that error message.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.mEmpty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmpty'", RelativeLayout.class);
        target.mLogomeaning = Utils.findRequiredViewAsType(source, R.id.logo_meaning, "field 'mLogomeaning'", RelativeLayout.class);
        target.mIntroduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'mIntroduce'", RelativeLayout.class);
        target.mlogoMeaning_detail = Utils.findRequiredViewAsType(source, R.id.logo_meaning_detail, "field 'mlogoMeaning_detail'", TextView.class);
        target.mIntroduce_detail = Utils.findRequiredViewAsType(source, R.id.introduce_detail, "field 'mIntroduce_detail'", TextView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind: after the first one, target is null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleView = null;
        target.mEmpty = null;
        target.mLogomeaning = null;
        target.mIntroduce = null;
        target.mlogoMeaning_detail = null;
        target.mIntroduce_detail = null;
        target.mContent = null;

        // Clearing target makes any later unbind call fail, rather than silently doing nothing.
        this.target = null;
    }
}
