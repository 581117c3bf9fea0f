/*
 * A LinearLayout of page indicator images. generatePageControl rebuilds one ImageView per page,
 * showing the selected drawable at the current index and the normal drawable everywhere else. The
 * XML constructor reads the drawables and the gap from the PagerIndexStyle attributes, with
 * fallback drawables and a 3px gap. setCount and setPageIndexSelect only take effect at the next
 * generatePageControl call.
 */
package com.drarono.fastautoeasy.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.drarono.fastautoeasy.R;

public class PageControlView extends LinearLayout {
    public int pagerIndex;          //默认的索引
    public int pagerIndexSelected;  //选中的索引
    public int pagerPadding;        //索引padding
    private int count;
    private Context context;

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        //自定义属性赋值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PagerIndexStyle);
        // Attributes are read by index 0, 1 and 2, so these positions must match the order of the
        // PagerIndexStyle entries.
        pagerIndex = typedArray.getResourceId(0, R.drawable.ic_yindao_normal);
        pagerIndexSelected = typedArray.getResourceId(1, R.drawable.ic_yindao_selected);
        // The fallback 3 is raw pixels, not dp.
        pagerPadding = typedArray.getDimensionPixelSize(2, 3);
        typedArray.recycle();
    }

    /**
     * This constructor leaves both drawables and the padding at 0, so call setPageIndexSelect
     * before generating.
     */
    public PageControlView(Context context) {
        super(context);
        this.context = context;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPageIndexSelect(int selected, int normal) {
        this.pagerIndexSelected = selected;
        this.pagerIndex = normal;
    }

    public void generatePageControl(int currentItem) {
        // Clearing first keeps repeated calls, such as one per page change, from piling up images.
        this.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            // A currentItem outside 0..count-1 leaves every image on the normal drawable.
            if (currentItem == i) {
                imageView.setImageResource(pagerIndexSelected);
            } else {
                imageView.setImageResource(pagerIndex);
            }
            // Only the last image gets no right padding, so gaps appear between images and not
            // after them. Example: count 3 pads images 0 and 1.
            if (i != count - 1) {
                imageView.setPadding(0, 0, pagerPadding, 0);
            } else {
                imageView.setPadding(0, 0, 0, 0);
            }
            this.addView(imageView);
        }
    }
}
