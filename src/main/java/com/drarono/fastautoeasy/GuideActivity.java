/*
 * Entry screen that shows the guide pages in a ViewPager, or moves straight on when the adapter
 * declares no pages.
 */
package com.drarono.fastautoeasy;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.drarono.fastautoeasy.adapter.GuideFragmentAdapter;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;

/**
 * Launcher: shows the guide pages; with none it goes straight on to MainActivity.
 */
public class GuideActivity extends BaseFragmentActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initView() {
        // The check runs before the pager is looked up. With no pages the pager is never touched,
        // and the activity finishes right after it starts MainActivity.
        if (GuideFragmentAdapter.PAGE_COUNT == 0) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        pager.setAdapter(new GuideFragmentAdapter() {
        });
    }
}
