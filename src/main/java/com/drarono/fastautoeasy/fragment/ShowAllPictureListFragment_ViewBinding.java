/*
 * Butter Knife view binding for ShowAllPictureListFragment. The constructor finds five views in
 * the given root by id, checks that each has the expected type, and writes it into the fragment's
 * fields. A missing id or a wrong view type stops the lookup. unbind later sets those fields to
 * null and drops the fragment reference.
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

public class ShowAllPictureListFragment_ViewBinding<T extends ShowAllPictureListFragment> implements Unbinder {
    /**
     * Holds the fragment from construction until unbind. A null here marks the bindings as
     * cleared, so a second unbind throws IllegalStateException.
     */
    protected T target;

    public ShowAllPictureListFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mContainerRv = Utils.findRequiredViewAsType(source, R.id.container_rv, "field 'mContainerRv'", RecyclerView.class);
        target.mContainerSrl = Utils.findRequiredViewAsType(source, R.id.container_srl, "field 'mContainerSrl'", SmartRefreshLayout.class);
        target.mImgNeterror = Utils.findRequiredViewAsType(source, R.id.img_neterror, "field 'mImgNeterror'", ImageView.class);
        target.mTxtNeterror = Utils.findRequiredViewAsType(source, R.id.txt_neterror, "field 'mTxtNeterror'", TextView.class);
        target.mLayoutNetError = Utils.findRequiredViewAsType(source, R.id.layout_net_error, "field 'mLayoutNetError'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.mContainerRv = null;
        target.mContainerSrl = null;
        target.mImgNeterror = null;
        target.mTxtNeterror = null;
        target.mLayoutNetError = null;

        this.target = null;
    }
}
