/*
 * Side index bar that draws a column of letters and turns touches into list scrolls. The letters
 * are a fixed A-Z plus "#" list or, with real index on, the distinct non-empty tags of the source
 * items in first-seen order. Letters are stacked in cells of at most 18dp, centred vertically. A
 * touch or drag maps its y to a cell, shows that letter in the hint view and scrolls the layout
 * manager to the first source item with that tag, offset by the header count. Lifting or
 * cancelling clears the highlight and hides the hint.
 */
package com.drarono.fastautoeasy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.drarono.fastautoeasy.suspension.SuspensionItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A-Z side index. Touching a letter shows it in the hint TextView and scrolls the layout manager
 * to the first item whose suspension tag is that letter (shifted by the header count). With
 * "real index" only the tags present in the data are listed.
 */
public class IndexBar extends View {
    private static final String[] DEFAULT_INDEX = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private List<String> mIndexDatas = new ArrayList<>(Arrays.asList(DEFAULT_INDEX));
    private List<? extends SuspensionItem> mSourceDatas;
    private boolean isNeedRealIndex;
    private int mHeaderViewCount;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMaxCellHeight;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        mPaint.setColor(0xFF666666);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mMaxCellHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        // setNeedRealIndex and setmSourceDatas both rebuild the letters, so they can be called in
        // either order.
        buildIndex();
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setmSourceDatas(List<? extends SuspensionItem> sourceDatas) {
        mSourceDatas = sourceDatas;
        buildIndex();
        return this;
    }

    public IndexBar setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    private void buildIndex() {
        if (!isNeedRealIndex || mSourceDatas == null) {
            // The default list is also used while no source data has been set.
            mIndexDatas = new ArrayList<>(Arrays.asList(DEFAULT_INDEX));
            return;
        }
        mIndexDatas = new ArrayList<>();
        for (SuspensionItem item : mSourceDatas) {
            String tag = item.getSuspensionTag();
            // The contains check keeps each tag once, and the order follows the data, so data
            // sorted by initial gives a sorted bar.
            if (!TextUtils.isEmpty(tag) && !mIndexDatas.contains(tag)) {
                mIndexDatas.add(tag);
            }
        }
        requestLayout();
    }

    private float cellHeight() {
        int available = getHeight() - getPaddingTop() - getPaddingBottom();
        // Cells share the height evenly, up to 18dp each. At density 3 (54px), 27 letters in an
        // 1800px bar get 54px cells, while a 600px bar gets about 22px cells. An empty list gives
        // 0, which onTouchEvent treats as nothing to touch.
        return mIndexDatas.isEmpty() ? 0 : Math.min(mMaxCellHeight, (float) available / mIndexDatas.size());
    }

    /** Letters are stacked in the vertical middle. */
    private float top() {
        // Half of the unused height goes above the letters. In the 1800px example the letters take
        // 1458px and leave 342px, so the first cell starts 171px below the top padding.
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - cellHeight() * mIndexDatas.size()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellHeight();
        float top = top();
        Paint.FontMetrics fm = mPaint.getFontMetrics();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < mIndexDatas.size(); i++) {
            // The baseline is placed from the font metrics (top negative, bottom positive) so each
            // glyph sits centred in its cell.
            float baseline = top + cell * i + (cell - fm.bottom - fm.top) / 2;
            canvas.drawText(mIndexDatas.get(i), x, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float cell = cellHeight();
        // With no letters or no height there are no cells, so touches are left to other views.
        if (cell <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setBackgroundColor(0x33000000);
                // Touches above or below the column clamp to the first or last letter. With top
                // 171 and 54px cells, y 300 gives (300 - 171) / 54 = 2, the third letter.
                int index = (int) ((event.getY() - top()) / cell);
                index = Math.max(0, Math.min(mIndexDatas.size() - 1, index));
                onLetterTouched(mIndexDatas.get(index));
                return true;
            // UP, CANCEL and every other action end the press.
            default:
                setBackgroundColor(Color.TRANSPARENT);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                return true;
        }
    }

    private void onLetterTouched(String letter) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(letter);
        }
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        // A letter that no item carries, which can happen with the default list, leaves the list
        // where it is.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (letter.equals(mSourceDatas.get(i).getSuspensionTag())) {
                // The header count turns the data index into an adapter position, and offset 0
                // puts that item at the top.
                mLayoutManager.scrollToPositionWithOffset(i + mHeaderViewCount, 0);
                return;
            }
        }
    }
}
