/*
 * Shows the summary page for one serial: init reads the serial id and car name from the fragment
 * arguments, reads the city id from preferences and then sets up the bound list view.
 */
package com.drarono.fastautoeasy.example.brind.fragment;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.OnItemClick;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.BaseFragment;
import com.drarono.fastautoeasy.util.PrefsUtil;
import com.drarono.fastautoeasy.widget.ParallaxScollListView;

public class SummaryFragment extends BaseFragment {
    private String cityId;

    private String serialId;
    private String carName;

    @BindView(R.id.list_view)
    public ParallaxScollListView mListView;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Both values come from the arguments BrindActivity sets.
        serialId = getArguments().getString("serial_id");
        carName = getArguments().getString("car_name");
        // When no city id is stored, a fixed default is used.
        this.cityId = PrefsUtil.getString("cityid", "201");
        setupListView();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_summary;
    }


    /**
     * The header is set up first, then fast scrolling is turned off on the list.
     */
    private void setupListView() {
        setupHeader();
        mListView.setFastScrollEnabled(false);
    }

    private void setupHeader() {

    }


    @OnItemClick(R.id.list_view)
    void onItemClick(int position) {

    }
}
