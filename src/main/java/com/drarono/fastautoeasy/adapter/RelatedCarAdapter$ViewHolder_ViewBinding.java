/*
 * Binding for RelatedCarAdapter.ViewHolder in ButterKnife's generated form. The constructor finds
 * three required views by id and assigns them to the holder's fields, failing if one is missing or
 * of the wrong type. unbind nulls those fields and throws IllegalStateException when called a
 * second time.
 */
package com.drarono.fastautoeasy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;

public class RelatedCarAdapter$ViewHolder_ViewBinding<T extends RelatedCarAdapter.ViewHolder> implements Unbinder {
    protected T target;

    public RelatedCarAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.mAdapterImg = Utils.findRequiredViewAsType(source, R.id.brand_view_img_adap, "field 'mAdapterImg'", ImageView.class);
        target.mAdapterNameText = Utils.findRequiredViewAsType(source, R.id.brand_view_name_adap, "field 'mAdapterNameText'", TextView.class);
        target.mAdapterPriceText = Utils.findRequiredViewAsType(source, R.id.brand_view_price_adap, "field 'mAdapterPriceText'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mAdapterImg = null;
        target.mAdapterNameText = null;
        target.mAdapterPriceText = null;

        this.target = null;
    }
}
