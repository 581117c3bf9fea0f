/*
 * Binds the ParallaxScollListView of a SummaryFragment and routes its item clicks to onItemClick.
 * The view is also kept in a field so unbind can remove the listener it installed.
 */
package com.drarono.fastautoeasy.example.brind.fragment;

import android.view.View;
import android.widget.AdapterView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.widget.ParallaxScollListView;

public class SummaryFragment_ViewBinding<T extends SummaryFragment> implements Unbinder {
    protected T target;

    private View listView;

    public SummaryFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the click method, so a missing view reports
        // both.
        view = Utils.findRequiredView(source, R.id.list_view, "field 'mListView' and method 'onItemClick'");
        target.mListView = Utils.castView(view, R.id.list_view, "field 'mListView'", ParallaxScollListView.class);
        // Kept so that unbind can reach the view after the target reference has been cleared.
        listView = view;
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the position is passed on; the parent, row view and id are dropped.
                target.onItemClick(position);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The field is cleared and the click listener is removed, so the list no longer calls into
        // the fragment after unbind.
        target.mListView = null;


        ((AdapterView<?>) listView).setOnItemClickListener(null);
        listView = null;
    }
}
