/*
 * Base for fragments hosted in a pager: it turns the visibility hint into a lazyLoad call, but
 * only after onCreate or onViewCreated has set initialized.
 */
package com.drarono.fastautoeasy.fragment;

import android.os.Bundle;
import android.view.View;

import com.drarono.fastautoeasy.base.BaseFragment;

public abstract class BaseViewPagerFragment extends BaseFragment {

    public static final String TAG = BaseViewPagerFragment.class.getSimpleName();

    protected boolean userVisible;
    protected boolean initialized = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialized = true;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialized = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (initialized) {
            // A hint that arrives before creation is dropped: userVisible stays unchanged and
            // lazyLoad is not called. After creation, every visible hint calls lazyLoad again.
            userVisible = isVisibleToUser;
            if (isVisibleToUser) {
                lazyLoad();
            }
        }
    }

    /**
     * Empty hook, called on every visible hint after creation, not only the first.
     */
    protected void lazyLoad() {
    }

}
