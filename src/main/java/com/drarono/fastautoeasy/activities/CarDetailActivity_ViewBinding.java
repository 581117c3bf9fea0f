/*
 * Connects CarDetailActivity's annotated fields to the views under source, and sends taps on the
 * category button to onViewClick through a debouncing listener. unbind reverses this: it clears
 * the fields and the listener, and it may run only once.
 */
package com.drarono.fastautoeasy.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.view.TitleView;
import com.drarono.fastautoeasy.widget.PinnedHeaderListView2;


public class CarDetailActivity_ViewBinding<T extends CarDetailActivity> implements Unbinder {
    protected T target;

    private View clickView;

    public CarDetailActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup fails at once if the view is missing or has the wrong type; the
        // quoted text names the field in that error.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.pull_to_refresh_listview_cartypelist, "field 'mListView'", PinnedHeaderListView2.class);
        View view = Utils.findRequiredView(source, R.id.car_catory_btn, "field 'mSelectCategoryBtn' and method 'onViewClick'");
        target.mSelectCategoryBtn = Utils.castView(view, R.id.car_catory_btn, "field 'mSelectCategoryBtn'", ImageView.class);
        // The button is kept so unbind can remove its listener later.
        this.clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClick();
            }
        });
        target.viewCarDetailLayout = Utils.findRequiredViewAsType(source, R.id.view_car_detail_layout, "field 'viewCarDetailLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.titleView = null;
        target.mListView = null;
        target.mSelectCategoryBtn = null;
        target.viewCarDetailLayout = null;

        clickView.setOnClickListener(null);
        clickView = null;

        this.target = null;
    }
}
