package com.drarono.fastautoeasy.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.drarono.fastautoeasy.adapter.ExpandableBaseAdapter;

/**
 * ListView over an ExpandableBaseAdapter (flat list: each section is a header row followed by its
 * cells) that keeps the current section's header pinned at the top. The next header pushes the
 * pinned one up. It draws from dispatchDraw, so callers keep their own OnScrollListener.
 */
public class PinnedHeaderListView2 extends ListView {
    private ExpandableBaseAdapter mSectionAdapter;
    private View mPinnedHeader;
    private int mPinnedSection = -1;
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Section contents may have changed, so the pinned header is rebuilt on next draw.
            mPinnedSection = -1;
        }

        @Override
        public void onInvalidated() {
            mPinnedSection = -1;
        }
    };

    public PinnedHeaderListView2(Context context) {
        super(context);
    }

    public PinnedHeaderListView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mSectionAdapter != null) {
            mSectionAdapter.unregisterDataSetObserver(mObserver);
        }
        mSectionAdapter = adapter instanceof ExpandableBaseAdapter ? (ExpandableBaseAdapter) adapter : null;
        if (mSectionAdapter != null) {
            mSectionAdapter.registerDataSetObserver(mObserver);
        }
        mPinnedHeader = null;
        mPinnedSection = -1;
        super.setAdapter(adapter);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mSectionAdapter == null || getChildCount() == 0) {
            return;
        }
        int position = getFirstVisiblePosition() - getHeaderViewsCount();
        int section = position < 0 ? -1 : mSectionAdapter.getSectionForPosition(position);
        if (section < 0) {
            return;
        }
        // A header row lying flush at the top needs no pinned copy.
        if (mSectionAdapter.isSectionHeader(position) && getChildAt(0).getTop() >= 0) {
            return;
        }
        if (mPinnedHeader == null || section != mPinnedSection) {
            mPinnedHeader = mSectionAdapter.getSectionHeaderView(section, mPinnedHeader, this);
            mPinnedSection = section;
            int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
            mPinnedHeader.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mPinnedHeader.layout(0, 0, mPinnedHeader.getMeasuredWidth(), mPinnedHeader.getMeasuredHeight());
        }
        // The next section's header row pushes the pinned one up as it arrives.
        int height = mPinnedHeader.getHeight();
        int top = getPaddingTop();
        for (int i = 1; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getTop() >= getPaddingTop() + height) {
                break;
            }
            if (mSectionAdapter.isSectionHeader(position + i)) {
                top = child.getTop() - height;
                break;
            }
        }
        int saved = canvas.save();
        canvas.translate(getPaddingLeft(), top);
        canvas.clipRect(0, 0, mPinnedHeader.getWidth(), height);
        mPinnedHeader.draw(canvas);
        canvas.restoreToCount(saved);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mPinnedHeader = null;
        mPinnedSection = -1;
    }
}
