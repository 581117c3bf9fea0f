/*
 * Combines a search EditText, a clear icon, a cancel button and an optional left image into a
 * horizontal bar, configured in init from the SearchView styled attributes. No SearchListener
 * hears anything until setOnSearchListener records the calling thread and hooks the edit text's
 * editor, text and focus callbacks and the cancel button. Each text change is forwarded to the
 * listener, shows or hides the cancel and clear controls, and passes the trimmed text to
 * delaySearch. delaySearch calls onDelaySearch at most once per delay window, and only for text
 * that differs from the last text sent. Pressing search or Enter sends the trimmed text to
 * onEditSearched.
 */
package com.drarono.fastautoeasy.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.util.UiUtils;

public class SearchView extends LinearLayout implements TextWatcher, View.OnFocusChangeListener, TextView.OnEditorActionListener {

    private EditText etSearch;
    private View ivClear;
    private TextView btnCancelSearch;
    private ImageView ivLeftImage;
    private String etHint;
    private boolean showClear;
    private Drawable searchIcon;
    private String btnCancelSearchHint;
    private Drawable btnCancelSearchDrawable;
    private Context mContext;
    private Drawable leftDrawable;
    private boolean showCancelAlways;
    /**
     * Compared with SearchStyle integer values in updateView.
     */
    private int searchStyle;// 1白色风格、2黑色风格

    /**
     * 上次搜索的搜索语
     */
    private String lastSearchStr;

    /**
     * 延迟搜索的时间
     */
    private static long DEF_DELAY = 500;
    /**
     * 本次输入框搜索变化的时间
     */
    private long lastTime;
    /**
     * 暂停标识
     */
    private boolean pause = true;
    /**
     * Thread that called setOnSearchListener; delaySearch posts to mHandler when it runs on any
     * other thread.
     */
    private Thread mUiThread;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that creates
     * this view.
     */
    private Handler mHandler = new Handler();

    /**
     * Empty implementation of every SearchListener callback, so a caller can subclass it and
     * override only the callbacks it needs.
     */
    public static class CSearchListener implements SearchListener {
        @Override
        public void onEditSearched(String keyWords) {

        }

        @Override
        public void btnCancelSearchClicked() {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(String charSequence) {

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

        }

        @Override
        public void onDelaySearch(String keyWords) {

        }
    }

    public enum SearchStyle {
        STYLE_WHITE(1),STYLE_BLCK(2);

        private int mIntValue;

        SearchStyle(int value) {
            mIntValue = value;
        }

        int getIntValue() {
            return mIntValue;
        }

        /**
         * Scans values in order; an unmatched integer such as 0 falls back to STYLE_WHITE.
         */
        static SearchStyle mapIntToValue(final int stateInt) {
            for (SearchStyle value : SearchStyle.values()) {
                if (stateInt == value.getIntValue()) {
                    return value;
                }
            }
            return STYLE_WHITE;
        }
    }

    private SearchListener mSearchListener;

    /**
     * Call this on the thread that will deliver text changes, because delaySearch compares against
     * that thread. Until it runs, the edit text's editor, text and focus callbacks and the cancel
     * button are not hooked. Returns this for chaining.
     */
    public SearchView setOnSearchListener(SearchListener listener) {
        mUiThread=Thread.currentThread();
        this.mSearchListener = listener;

        etSearch.setOnEditorActionListener(this);
        etSearch.addTextChangedListener(this);
        etSearch.setOnFocusChangeListener(this);

        btnCancelSearch.setOnClickListener(mOnClickListener);

        return this;
    }

    /**
     * DEF_DELAY is static, so this changes the delay for every SearchView, including those already
     * built.
     */
    public SearchView setDefDelay(long defDelay) {
        DEF_DELAY = defDelay;
        return this;
    }

    /**
     * The listener goes only to the left image, and only if that image is visible at the time of
     * the call; the bar itself never receives it.
     */
    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        if (ivLeftImage != null && ivLeftImage.getVisibility() == View.VISIBLE) {
            ivLeftImage.setOnClickListener(onClickListener);
        }
    }

    /**
     * The cancel button and the clear icon share this listener and are told apart by view id.
     * While no listener is set, cancel does nothing. Otherwise setText("") also fires
     * afterTextChanged before the controls are hidden and the click is reported.
     */
    private OnClickListener mOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_cancel_search) {
                if (mSearchListener != null) {
                    etSearch.setText("");

                    if (!showCancelAlways) {
                        btnCancelSearch.setVisibility(View.GONE);
                    }

                    if (showClear) {
                        ivClear.setVisibility(GONE);
                    }

                    mSearchListener.btnCancelSearchClicked();
                }
            } else if (v.getId() == R.id.iv_clear) {
                // clear() also fires the text watcher when a listener is set, so afterTextChanged
                // hides the controls.
                etSearch.getText().clear();
            }
        }
    };

    public EditText getEditText() {
        return etSearch;
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Runs init with no attributes, so every styled attribute takes its default.
     */
    public SearchView(Context context) {
        super(context);
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        mContext = context;
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(LinearLayout.HORIZONTAL);
        setPadding(UiUtils.dpToPx(mContext, 15), UiUtils.dpToPx(mContext, 5),
                UiUtils.dpToPx(mContext, 15), UiUtils.dpToPx(mContext, 10));

        // Attributes are read by index into R.styleable.SearchView. The finally block recycles the
        // array even if inflation or updateView throws.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SearchView, 0, 0);
        try {
            searchIcon = attributes.getDrawable(17);

            etHint = attributes.getString(18);

            showClear = attributes.getBoolean(23, false);

            btnCancelSearchHint = attributes.getString(19);

            btnCancelSearchDrawable = attributes.getDrawable(20);

            searchStyle = attributes.getInteger(22, SearchStyle.STYLE_WHITE.getIntValue());

            leftDrawable = attributes.getDrawable(21);

            showCancelAlways = attributes.getBoolean(24, false);


            // Inflated after the attributes are read and before updateView, which needs the child
            // views looked up below.
            inflate(context, R.layout.view_search, this);

            etSearch = (EditText) findViewById(R.id.et_search);

            ivClear = findViewById(R.id.iv_clear);

            ivClear.setOnClickListener(mOnClickListener);

            btnCancelSearch = (TextView) findViewById(R.id.btn_cancel_search);

            ivLeftImage = (ImageView) findViewById(R.id.sv_left_image);

            updateView();
        } finally {
            attributes.recycle();
        }

    }

    /**
     * Applies the stored attribute values to the children. It must run after the child views are
     * found.
     */
    private void updateView() {
        if (searchIcon != null) {
            // setCompoundDrawables uses the drawable's own bounds, so the icon is sized to its
            // minimum width and height first.
            searchIcon.setBounds(0, 0, searchIcon.getMinimumWidth(), searchIcon.getMinimumHeight());
            etSearch.setCompoundDrawablePadding(UiUtils.dpToPx(mContext, 6));
            etSearch.setCompoundDrawables(searchIcon, null, null, null);
        }
        etSearch.setHint(etHint);
        // With no hint attribute, the cancel button shows the comm_cancel string.
        if (TextUtils.isEmpty(btnCancelSearchHint)) {
            btnCancelSearchHint = getResources().getString(R.string.comm_cancel);
        }

        btnCancelSearch.setText(btnCancelSearchHint);

        // Any searchStyle other than 1, including 2 or an unknown value, gets the skin_color_bg_1
        // background.
        boolean isShowWhite = searchStyle == SearchStyle.STYLE_WHITE.getIntValue() ? true : false;

        setBackgroundColor(UiUtils.getColorRes(isShowWhite?R.color.skin_color_gray_e7ebf1:R.color.skin_color_bg_1));
        etSearch.setBackgroundDrawable(UiUtils.getDrawableRes(R.drawable.skin_drawable_search_car_bg));

        LinearLayout.LayoutParams lp = (LayoutParams) btnCancelSearch.getLayoutParams();

        btnCancelSearch.setLayoutParams(lp);

        // The left image is shown only when a drawable attribute was given; otherwise it keeps the
        // layout's visibility.
        if (leftDrawable != null) {
            ivLeftImage.setVisibility(View.VISIBLE);
            ivLeftImage.setImageDrawable(leftDrawable);
        }

        // setBackground exists only from API 16 (JELLY_BEAN); older versions use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            btnCancelSearch.setBackground(btnCancelSearchDrawable);
        } else {
            btnCancelSearch.setBackgroundDrawable(btnCancelSearchDrawable);
        }

        btnCancelSearch.setVisibility(showCancelAlways ? VISIBLE : GONE);
    }

    /**
     * Returns true for the search action or any Enter key event so the editor does not handle it
     * further. The listener gets trimmed text, so "  bmw " becomes "bmw".
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || ((event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            if (mSearchListener != null) {
                mSearchListener.onEditSearched(v.getText().toString().trim());
            }
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mSearchListener != null) {
            mSearchListener.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mSearchListener != null) {
            mSearchListener.onTextChanged(s, start, before, count);
        }
    }

    /**
     * Reads the trimmed text from etSearch rather than s, so text of only spaces counts as empty.
     * Empty text hides the cancel button unless showCancelAlways is set, and hides the clear icon
     * when showClear is on.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (mSearchListener != null) {
            String str = etSearch.getText().toString().trim();

            mSearchListener.afterTextChanged(str);

            if (TextUtils.isEmpty(str)) {
                if (!showCancelAlways) {
                    btnCancelSearch.setVisibility(GONE);
                }
                if (showClear) {
                    ivClear.setVisibility(GONE);
                }
            } else {
                btnCancelSearch.setVisibility(VISIBLE);
                if (showClear) {
                    ivClear.setVisibility(VISIBLE);
                }
            }
            // Every change reaches delaySearch with the shared DEF_DELAY.
            delaySearch(str, DEF_DELAY);
        }
    }

    /**
     * 延迟搜索回调类型
     */
    private enum DelayType {
        /**
         * 搜索方法
         */
        PAUSE_SEARCH,

        /**
         * 暂停搜索复位
         */
        PAUSE_RESET
    }

    private void excuteDelay(long param, DelayType type) {
    }

    public void showCancelText(boolean p) {
        btnCancelSearch.setVisibility(p ? View.VISIBLE : View.GONE);
    }


    /**
     * 如果在指定时间内没有得到搜索调用，那么仍然调用一次
     */
    private void pauseSearch(long delay) {
        // With a delay of 500, this fires only while pause is true and more than 490 ms have
        // passed since lastTime. It then clears pause so it cannot fire again.
        long currentTime = System.currentTimeMillis();
        if (pause && (currentTime - lastTime) > (delay - 10)) {
            //如果当前处于暂停状态，并在指定时间内执行
            pause = false;
            // A delay of 0 lets the time check in delaySearch pass for any non-negative elapsed
            // time.
            delaySearch(getText().toString(), 0);

            excuteDelay(delay, DelayType.PAUSE_RESET);
        }
    }

    /**
     * Throttles and removes repeats. With a delay of 500 and lastTime 1000, a call at 1300 is
     * dropped. A call at 1600 sets lastTime to 1600 and, if the text differs from lastSearchStr,
     * records the text and calls onDelaySearch.
     */
    private void delaySearch(final String searchStr, long delay) {
        if (mSearchListener != null) {
            excuteDelay(delay, DelayType.PAUSE_SEARCH);

            long currentTime = System.currentTimeMillis();
            long timeDifference = currentTime - lastTime;

            if (timeDifference >= delay) {
                lastTime = currentTime;
                if (!searchStr.equals(lastSearchStr)) {
                    lastSearchStr = searchStr;
                    // On any other thread the callback is posted to mHandler; on the recorded
                    // thread it runs straight away.
                    if(Thread.currentThread()!=mUiThread){
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mSearchListener.onDelaySearch(searchStr);
                            }
                        });
                    }
                    else {
                        mSearchListener.onDelaySearch(searchStr);
                    }
                }
            }

        }

    }

    /**
     * Registered only by setOnSearchListener. It shows the cancel button on any focus change,
     * whether focus is gained or lost.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        btnCancelSearch.setVisibility(View.VISIBLE);

        mSearchListener.onFocusChange(v, hasFocus);
    }

    /**
     * Moves the cursor to the end of the new text; text must not be null because its length is
     * read.
     */
    public void setText(String text) {
        etSearch.setText(text);
        etSearch.setSelection(text.length());
    }

    public Editable getText() {
        return etSearch.getText();
    }

    public void setLeftImageVisibility(int visibility) {
        ivLeftImage.setVisibility(visibility);
    }

    public void setCancelBtnVisibility(int visibility){
        btnCancelSearch.setVisibility(visibility);
    }

    /**
     * Package-private, so callers outside the package pass a subclass of the public
     * CSearchListener.
     */
    interface SearchListener {

        /**
         * 搜索事件回调
         *
         * @param keyWords 搜索关键字
         */
        void onEditSearched(String keyWords);

        void btnCancelSearchClicked();

        /**
         * 编辑框文字变化前回调
         */
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        /**
         * 编辑框文字变化后回调
         */
        void onTextChanged(CharSequence s, int start, int before, int count);

        /**
         * 编辑框文字回调
         */
        void afterTextChanged(String s);

        /**
         * 获取和失去焦点时候回调
         */
        void onFocusChange(View v, boolean hasFocus);

        /**
         * Receives trimmed text from delaySearch after throttling and the repeat check.
         */
        void onDelaySearch(String keyWords);
    }
}
