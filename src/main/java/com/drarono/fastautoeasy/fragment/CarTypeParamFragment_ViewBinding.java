/*
 * Binds thirteen views of a CarTypeParamFragment's layout to that fragment's fields, and clears
 * them again on unbind. The constructor looks up each id in the given source hierarchy and writes
 * the result straight into the target's fields, so those fields must be visible from this package.
 * unbind nulls the same thirteen fields and then drops the target reference, so each binding can
 * be cleared only once.
 */
package com.drarono.fastautoeasy.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.widget.DispatchFrameLayout;
import com.drarono.fastautoeasy.widget.DispatchRelativeLayout;
import com.drarono.fastautoeasy.widget.ListenedHorizonScrollView;
import com.drarono.fastautoeasy.widget.PinnedHeaderListView2;

public class CarTypeParamFragment_ViewBinding<T extends CarTypeParamFragment> implements Unbinder {
    /**
     * Holds the fragment from construction until unbind; null afterwards means the bindings are
     * already cleared.
     */
    protected T target;

    public CarTypeParamFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field name in its message when the id is
        // missing from the source or the view is not of the given class.
        target.mNetErrorText = Utils.findRequiredViewAsType(source, R.id.neterror_txt, "field 'mNetErrorText'", TextView.class);
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRootView'", DispatchRelativeLayout.class);
        target.mHeadView = Utils.findRequiredViewAsType(source, R.id.view_parma, "field 'mHeadView'", RelativeLayout.class);
        target.tvHideEqual = Utils.findRequiredViewAsType(source, R.id.tv_hide_equal, "field 'tvHideEqual'", TextView.class);
        // This lookup passes no class, so the field receives the view as a plain View with no type
        // check.
        target.mVLayer = Utils.findRequiredView(source, R.id.v_layer, "field 'mVLayer'");
        target.mHeadScrollView = Utils.findRequiredViewAsType(source, R.id.view_listview_hscrollview, "field 'mHeadScrollView'", ListenedHorizonScrollView.class);
        target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.head_layout, "field 'mHeadLayout'", LinearLayout.class);
        target.mSelectCategoryBtn = Utils.findRequiredViewAsType(source, R.id.car_catory_btn, "field 'mSelectCategoryBtn'", ImageView.class);
        target.mListParent = Utils.findRequiredViewAsType(source, R.id.parameter_layout, "field 'mListParent'", DispatchFrameLayout.class);
        target.mPinnedHeaderListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_listview_cartypelist, "field 'mPinnedHeaderListView'", PinnedHeaderListView2.class);
        target.mAddCompare = Utils.findRequiredViewAsType(source, R.id.brandtype_compare_layout, "field 'mAddCompare'", FrameLayout.class);
        target.mIvFlagCompare = Utils.findRequiredViewAsType(source, R.id.brandtype_compare_img, "field 'mIvFlagCompare'", ImageView.class);
        target.mComoareFloatImg = Utils.findRequiredViewAsType(source, R.id.brandtype_compare_float_img, "field 'mComoareFloatImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind lands here because the target was set to null the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mNetErrorText = null;
        target.mRootView = null;
        target.mHeadView = null;
        target.tvHideEqual = null;
        target.mVLayer = null;
        target.mHeadScrollView = null;
        target.mHeadLayout = null;
        target.mSelectCategoryBtn = null;
        target.mListParent = null;
        target.mPinnedHeaderListView = null;
        target.mAddCompare = null;
        target.mIvFlagCompare = null;
        target.mComoareFloatImg = null;

        // Dropping the reference lets the fragment be collected and arms the guard above.
        this.target = null;
    }
}
