package com.scwang.smartrefresh.layout.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * Stand-in for the part SmartRefreshLayout's ClassicsHeader and ClassicsFooter share: a 60dp row
 * whose title follows the state; subclasses name the text for each state.
 */
public abstract class ClassicsAbstract extends LinearLayout {

    protected final TextView mTitleText;
    private int mFinishDuration = 500;

    protected ClassicsAbstract(Context context, AttributeSet attrs, String idleText) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setMinimumHeight((int) (60 * getResources().getDisplayMetrics().density));
        mTitleText = new TextView(context);
        mTitleText.setText(idleText);
        addView(mTitleText, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * The title for a state, or null to keep the current one.
     */
    protected abstract String titleFor(RefreshState state);

    /**
     * The title once the refresh or load has ended.
     */
    protected abstract String finishText();

    /**
     * How long (ms) "done" stays shown after a refresh or load.
     */
    public ClassicsAbstract setFinishDuration(int delay) {
        mFinishDuration = delay;
        return this;
    }

    /**
     * Title text size in sp.
     */
    public ClassicsAbstract setTextSizeTitle(float size) {
        mTitleText.setTextSize(size);
        return this;
    }

    public View getView() {
        return this;
    }

    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        String title = titleFor(newState);
        if (title != null) {
            mTitleText.setText(title);
        }
    }

    public int onFinish(RefreshLayout layout, boolean success) {
        mTitleText.setText(finishText());
        return mFinishDuration;
    }
}
