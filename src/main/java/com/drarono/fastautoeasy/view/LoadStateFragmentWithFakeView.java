package com.drarono.fastautoeasy.view;

import com.drarono.fastautoeasy.R;

/**
 * The same loading overlay for screens with a header: a placeholder block stands in for the
 * header above the state views.
 */
public class LoadStateFragmentWithFakeView extends LoadStateFragment {

    public interface LoadErrorTryAgainListenerWithFake {
        void onTryAgain();
    }

    private LoadErrorTryAgainListenerWithFake tryAgainListener;

    public static LoadStateFragmentWithFakeView newInstance() {
        return new LoadStateFragmentWithFakeView();
    }

    public void setTryAgainListener(LoadErrorTryAgainListenerWithFake listener) {
        this.tryAgainListener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_load_state_fake;
    }

    @Override
    protected void onTryAgain() {
        if (tryAgainListener != null) {
            tryAgainListener.onTryAgain();
        }
    }
}
