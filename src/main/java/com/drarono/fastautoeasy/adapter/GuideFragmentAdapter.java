/*
 * Supplies one new GuideFragment per page position to a fragment pager. The page count comes from
 * the length of GUIDE_PAGE_IDS, which is empty here, so getCount returns 0.
 */
package com.drarono.fastautoeasy.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.drarono.fastautoeasy.fragment.GuideFragment;

/**
 * @Description:    Set of Fragment
 *
 */
public class GuideFragmentAdapter extends FragmentPagerAdapter {
    public static final String TAG = GuideFragmentAdapter.class.getSimpleName();
    public static final int[] GUIDE_PAGE_IDS = {};
    public static final int PAGE_COUNT = GUIDE_PAGE_IDS.length;

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        return getGuideFragment(position);
    }

    public GuideFragment getGuideFragment(int position) {

        return GuideFragment.newInstance(position);
    }

    protected GuideFragmentAdapter() {
        super(null);
    }
}
