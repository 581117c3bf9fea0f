/*
 * Butter Knife view binding for VrListFragment. The constructor finds the error image, error text,
 * error layout, RecyclerView and SmartRefreshLayout by id, checks each type, and assigns them to
 * the fragment's fields. A missing id or a wrong type stops the lookup. unbind sets those five
 * fields to null and clears the fragment reference.
 */
package com.drarono.fastautoeasy.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.drarono.fastautoeasy.R;

public class VrListFragment_ViewBinding<T extends VrListFragment> implements Unbinder {
    /**
     * Set from construction until unbind. A null value means the bindings are cleared, so calling
     * unbind again throws IllegalStateException.
     */
    protected T target;

    public VrListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mImgNetError = Utils.findRequiredViewAsType(source, R.id.img_net_error, "field 'mImgNetError'", ImageView.class);
        target.mTxtNetError = Utils.findRequiredViewAsType(source, R.id.txt_net_error, "field 'mTxtNetError'", TextView.class);
        target.mLayoutNetError = Utils.findRequiredViewAsType(source, R.id.layout_net_error, "field 'mLayoutNetError'", LinearLayout.class);
        target.mContainerRv = Utils.findRequiredViewAsType(source, R.id.container_rv, "field 'mContainerRv'", RecyclerView.class);
        target.mContainerSrl = Utils.findRequiredViewAsType(source, R.id.container_srl, "field 'mContainerSrl'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mImgNetError = null;
        target.mTxtNetError = null;
        target.mLayoutNetError = null;
        target.mContainerRv = null;
        target.mContainerSrl = null;

        this.target = null;
    }
}
