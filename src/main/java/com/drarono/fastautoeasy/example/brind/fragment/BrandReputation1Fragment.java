/*
 * Provides a page fragment that uses the brand reputation layout and does nothing in init.
 */
package com.drarono.fastautoeasy.example.brind.fragment;

import android.os.Bundle;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.BaseFragment;

public class BrandReputation1Fragment extends BaseFragment {

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_brand_reputation1;
    }
}
