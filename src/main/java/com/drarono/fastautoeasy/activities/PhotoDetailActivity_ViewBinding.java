/*
 * Binds the activity's eight annotated view fields to views found by id in the given root view; a
 * missing view or a wrong type fails at construction. unbind sets the same fields to null and
 * drops the target, and a second call throws IllegalStateException.
 */
package com.drarono.fastautoeasy.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.view.TitleView;

public class PhotoDetailActivity_ViewBinding<T extends PhotoDetailActivity> implements Unbinder {
    protected T target;

    public PhotoDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the id is absent.
        target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TitleView.class);
        target.mMyViewGroup = Utils.findRequiredViewAsType(source, R.id.myViewGroup, "field 'mMyViewGroup'", ViewPager.class);
        target.mLayoutPortrait = Utils.findRequiredViewAsType(source, R.id.layout_portrait, "field 'mLayoutPortrait'", LinearLayout.class);
        target.mTxtPicName = Utils.findRequiredViewAsType(source, R.id.txt_pic_name, "field 'mTxtPicName'", TextView.class);
        target.mTxtPrice = Utils.findRequiredViewAsType(source, R.id.txt_price, "field 'mTxtPrice'", TextView.class);
        target.mLayoutLandscape = Utils.findRequiredViewAsType(source, R.id.layout_landscape, "field 'mLayoutLandscape'", RelativeLayout.class);
        target.mTxtPicNameLandscape = Utils.findRequiredViewAsType(source, R.id.txt_pic_name_landscape, "field 'mTxtPicNameLandscape'", TextView.class);
        target.mTxtPriceLandscape = Utils.findRequiredViewAsType(source, R.id.txt_price_landscape, "field 'mTxtPriceLandscape'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against unbinding twice; target is cleared only at the end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleView = null;
        target.mMyViewGroup = null;
        target.mLayoutPortrait = null;
        target.mTxtPicName = null;
        target.mTxtPrice = null;
        target.mLayoutLandscape = null;
        target.mTxtPicNameLandscape = null;
        target.mTxtPriceLandscape = null;

        this.target = null;
    }
}
