/*
 * Draws section titles for a RecyclerView whose rows map to a list of SuspensionItem, skipping a
 * given number of leading header rows. getItemOffsets reserves a titleHeight gap above each row
 * whose tag differs from the previous row's tag. onDraw paints a title into that gap, and
 * onDrawOver pins the first visible row's title to the top of the list. All three use the same
 * rule for which rows start a group, so the offset, the in-place title and the sticky title line
 * up. A pinned title is pushed upward when the next group's row reaches it.
 */
package com.drarono.fastautoeasy.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.util.UiUtils;

import java.util.List;

public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    /**
     * Number of adapter positions before the first data row. It is subtracted from each layout
     * position to get a data index, so with 2 header views the row at layout position 3 reads data
     * index 1.
     */
    private int headerViewCount;
    /**
     * Must list the rows in adapter order, after the header views; a row starts a group when its
     * tag differs from the tag of the entry before it.
     */
    private List<? extends SuspensionItem> data;

    /**
     * 标题bar的高度
     */
    private int titleHeight;
    /**
     * 标题字体大小
     */
    private static int textSize;
    /**
     * 标题文字距离左边距离
     */
    private static int textPaddingLeft;
    /**
     * 标题文字的当前大小
     */
    private Rect textBounds;

    /**
     * 标题背景颜色
     */
    private static int bgColor = UiUtils.getColorRes(R.color.skin_color_bg_2);
    /**
     * 标题文字颜色
     */
    private static int textColor = UiUtils.getColorRes(R.color.skin_color_tx_2);
    /**
     * One Paint is shared by every draw call, so its colour is set to bgColor or textColor right
     * before each rectangle or text is drawn.
     */
    private Paint paint;

    private LayoutInflater inflater;
    public SuspensionDecoration(Context mContext, List<? extends SuspensionItem> data){
        headerViewCount = 0;
        this.data = data;
        paint = new Paint();
        textBounds = new Rect();

        // Sizes are converted for the current display: 24dp, 14sp and 15dp. At density 2
        // titleHeight is 48px. textSize and textPaddingLeft are static, so each new instance
        // overwrites them for every instance.
        titleHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, mContext.getResources().getDisplayMetrics());
        textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, mContext.getResources().getDisplayMetrics());
        textPaddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());

        paint.setTextSize(textSize);
        paint.setAntiAlias(true);

        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Only swaps the list reference; offsets and titles change on the next layout and draw pass of
     * the RecyclerView.
     */
    public SuspensionDecoration setData(List<? extends SuspensionItem> data){
        this.data = data;
        return this;
    }

    public int getHeaderViewCount(){
        return headerViewCount;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount){
        this.headerViewCount = headerViewCount;
        return this;
    }
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State st) {
        super.onDraw(canvas, parent, st);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int index = params.getViewLayoutPosition() - (getHeaderViewCount());
            if(data == null || data.isEmpty() || index > data.size() - 1 || index < 0){
                continue;
            }
            if(!data.get(index).isShowSuspension()){
                continue;
            }
            if(index > -1){
                if (index == 0) {
                    drawSuspension(canvas, left, right, view, params, index);
                } else {
                    if(data.get(index).getSuspensionTag() == null){
                        continue;
                    }
                    // With tags A, A, B, titles are drawn at index 0 and index 2, because only
                    // those rows differ from their predecessor.
                    if (!data.get(index).getSuspensionTag().equals(data.get(index - 1).getSuspensionTag())) {
                        drawSuspension(canvas, left, right, view, params, index);
                    }
                }
            }
        }
    }

    /**
     * Fills the gap reserved above the child, from titleHeight above its top margin down to that
     * margin. The text is then drawn inside it. Nothing is drawn for a null tag, but the
     * background still is.
     */
    private void drawSuspension(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        paint.setColor(bgColor);
        c.drawRect(left, child.getTop() - params.topMargin - titleHeight, right, child.getTop() - params.topMargin, paint);
        //绘制文字
        paint.setColor(textColor);
        if (data.get(position).getSuspensionTag() != null) {
            paint.getTextBounds(data.get(position).getSuspensionTag(), 0, data.get(position).getSuspensionTag().length(), textBounds);
            // The baseline sits half the title height minus half the text height above the child's
            // top margin. With titleHeight 48 and text bounds 20 tall, that is 14px above it,
            // which centres the text in the band.
            c.drawText(data.get(position).getSuspensionTag(), child.getPaddingLeft() + textPaddingLeft, child.getTop() - params.topMargin - (titleHeight / 2 - textBounds.height() / 2), paint);
        }

    }
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition() - (getHeaderViewCount());
        if(data == null || data.isEmpty() || position > data.size() - 1 ||  position < 0){
            return;
        }
        if(!data.get(position).isShowSuspension()){
            return;
        }
        String tag = data.get(position).getSuspensionTag();
        // The header count is added back to turn the data index into a layout position for the
        // view-holder lookup.
        View child = parent.findViewHolderForLayoutPosition(position + (getHeaderViewCount())).itemView;
        boolean flag = false;
        // When the next row starts a new group and the first row's bottom has moved above
        // titleHeight, the canvas is shifted up by the gap. Example: height 100, top -70, bottom
        // 30, titleHeight 48, shift -18. The next title appears to push this one out.
        if ((position + 1) < data.size() && tag != null && !tag.equals(data.get(position + 1).getSuspensionTag())) {
            Log.d("SuspensionDecoration", "onDrawOver() called with: c = [" + child.getTop());
            if (child.getHeight() + child.getTop() < titleHeight) {
                // save and restore are paired through flag, so the shift only affects this title
                // and not later drawing on the same canvas.
                c.save();
                flag = true;
                c.translate(0, child.getHeight() + child.getTop() - titleHeight);
            }
        }
        //绘制背景
        paint.setColor(bgColor);
        // The band is pinned to the top padding of the list, whatever the first row's scroll
        // offset, unless the translate above moves it.
        c.drawRect(parent.getPaddingLeft(), parent.getPaddingTop(), parent.getWidth() - parent.getPaddingRight(), parent.getPaddingTop() + titleHeight, paint);
        //绘制文字
        paint.setColor(textColor);
        if (tag != null) {
            paint.getTextBounds(tag, 0, tag.length(), textBounds);
            c.drawText(tag, child.getPaddingLeft() + textPaddingLeft, parent.getPaddingTop() + titleHeight - (titleHeight / 2 - textBounds.height() / 2), paint);
        }
        if (flag) {
            c.restore();
        }
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int index = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition() - (getHeaderViewCount());
        if(data == null || data.isEmpty() || index > data.size() - 1 || index <= -1){
            return;
        }
        SuspensionItem item = data.get(index);
        if(!item.isShowSuspension()){
            return;
        }
        if (index == 0) {
            outRect.set(0, titleHeight, 0, 0);
        } else {
            if(item.getSuspensionTag() == null){
                return;
            }
            // A null previous tag never equals a non-null tag, so that case also reserves a gap.
            if (!item.getSuspensionTag().equals(data.get(index - 1).getSuspensionTag())) {
                outRect.set(0, titleHeight, 0, 0);
            }
        }
    }

}
