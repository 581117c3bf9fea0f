/*
 * AdapterView that shows all adapter items side by side. A data change only sets a flag; the next
 * measure or layout rebuilds every child from the adapter without recycling, measures each at its
 * own width, and lays them out shifted left by the scroll offset. Drags from the GestureDetector
 * move the children directly and keep the offset clamped to the content width. Taps are hit-tested
 * against the children to fire item clicks.
 */
package com.drarono.fastautoeasy.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Horizontally scrolling list over a ListAdapter. Every item is built and laid out in a row (the
 * lists it shows are short); dragging scrolls the row and a tap reports an item click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    /**
     * Starts true so the first measure pass builds the children.
     */
    private boolean mDataChanged = true;
    private int mScrollOffset;
    private int mContentWidth;
    private final GestureDetector mGestureDetector;

    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // This only flags the change; children are rebuilt in the next measure or layout.
            mDataChanged = true;
            requestLayout();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true on down lets the detector receive the rest of the gesture for
                // scrolls and taps.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    // A mostly horizontal drag stops the parent from intercepting, so an enclosing
                    // vertical scroller does not take the gesture over.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // distanceX is the previous x minus the new x, so dragging left gives a positive
                // value, raises the offset and reveals items further right.
                scrollContentTo(mScrollOffset + (int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Rect rect = new Rect();
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.getHitRect(rect);
                    if (rect.contains((int) e.getX(), (int) e.getY())) {
                        // The child index serves as the adapter position because fillChildren adds
                        // one child per position, in order.
                        performItemClick(child, i, mAdapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mObserver);
        }
        // A new adapter starts again at the leftmost item.
        mScrollOffset = 0;
        mObserver.onChanged();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /** Rebuilds the child views from the adapter. */
    private void fillChildren() {
        removeAllViewsInLayout();
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            // No convertView is passed, so every rebuild creates each item view anew.
            View child = mAdapter.getView(i, null, this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            if (params == null) {
                // Items without params are as wide as their content and as tall as the row.
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            addViewInLayout(child, -1, params, true);
        }
        mDataChanged = false;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mDataChanged) {
            fillChildren();
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int childHeightSpec = heightMode == MeasureSpec.EXACTLY
                ? MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            // Only a positive fixed width is honoured. MATCH_PARENT and WRAP_CONTENT are both
            // measured unbounded, so those items take their natural width.
            int childWidthSpec = params.width > 0
                    ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, childHeightSpec);
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : maxHeight + getPaddingTop() + getPaddingBottom();
        if (heightMode == MeasureSpec.AT_MOST) {
            height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
        }
        // The width always takes the spec size, whatever the mode.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mDataChanged) {
            fillChildren();
            // Children built here were not measured in this pass, so the view re-measures itself
            // at its current size before placing them.
            measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY));
        }
        mContentWidth = getPaddingLeft() + getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            mContentWidth += getChildAt(i).getMeasuredWidth();
        }
        // Re-clamping after the content width changes keeps the row from showing space past its
        // end, for example after items are removed.
        mScrollOffset = clampOffset(mScrollOffset);
        int x = getPaddingLeft() - mScrollOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    private int clampOffset(int offset) {
        // The offset is held between 0 and content width minus view width, and is 0 when the
        // content fits. Example: content 900 and view 400 allow offsets 0 to 500, so 650 becomes
        // 500 and -20 becomes 0.
        return Math.max(0, Math.min(offset, Math.max(0, mContentWidth - getWidth())));
    }

    private void scrollContentTo(int offset) {
        offset = clampOffset(offset);
        // The delta is the negative of the offset change, so raising the offset by 30 moves every
        // child 30px left.
        int delta = mScrollOffset - offset;
        mScrollOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(delta);
        }
        invalidate();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = mGestureDetector.onTouchEvent(ev);
        // The detector sees every event first. The non-short-circuit OR still dispatches to the
        // children and reports handled if either side handled it.
        return super.dispatchTouchEvent(ev) | handled;
    }
}
