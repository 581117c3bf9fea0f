package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.ScrollBoundaryUtil;

/**
 * Stand-in for SmartRefreshLayout 1.0.4 (com.scwang.smartrefresh.layout.SmartRefreshLayout):
 * a container for one content view with pull-down refresh and pull-up load-more. Pulling down
 * where the content can't scroll up (ScrollBoundaryUtil checks) and releasing past the header height
 * starts a refresh; pulling up where it can't scroll down starts a load. As in the library a
 * refresh or load stays on for at least one second before finishRefresh/finishLoadmore end it.
 * No animation: the header, content and footer are shifted at once.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final int MIN_SHOW_MILLIS = 1000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private final int mDefaultHeight;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mEnableRefresh = true;
    private boolean mEnableLoadmore = true;
    private RefreshState mState = RefreshState.None;
    private long mStartTime;
    private float mDownX, mDownY;
    // 1 while pulling down, -1 while pulling up, 0 otherwise
    private int mDragDirection;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mDefaultHeight = (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mHeader == null && child instanceof RefreshHeader) {
                mHeader = (RefreshHeader) child;
            } else if (mFooter == null && child instanceof RefreshFooter) {
                mFooter = (RefreshFooter) child;
            }
        }
    }

    /**
     * The first child that is neither the header nor the footer.
     */
    private View getContent() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if ((mHeader == null || child != mHeader.getView()) && (mFooter == null || child != mFooter.getView())) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getContent();
        int width = getPaddingLeft() + getPaddingRight();
        int height = getPaddingTop() + getPaddingBottom();
        if (content != null) {
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            width += content.getMeasuredWidth();
            height += content.getMeasuredHeight();
        }
        width = resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec);
        height = resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Header and footer: full inner width, their own height.
        int inner = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        if (mHeader != null) {
            mHeader.getView().measure(inner, free);
        }
        if (mFooter != null) {
            mFooter.getView().measure(inner, free);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int bottom = b - t - getPaddingBottom();
        View content = getContent();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        // The header sits just above the top edge and the footer just below the bottom edge.
        if (mHeader != null) {
            View v = mHeader.getView();
            v.layout(left, top - v.getMeasuredHeight(), left + v.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            View v = mFooter.getView();
            v.layout(left, bottom, left + v.getMeasuredWidth(), bottom + v.getMeasuredHeight());
        }
    }

    /**
     * Children added without layout params fill the layout.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    // ---- touch ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDownY = ev.getY();
            mDragDirection = 0;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mDragDirection == 0) {
            mDragDirection = startDirection(ev);
        }
        return mDragDirection != 0;
    }

    /**
     * Children that scroll ask not to be intercepted; the pull still has to be noticed once they
     * reach their end, so the request only goes on to the parent.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDragDirection == 0) {
                    mDragDirection = startDirection(ev);
                }
                if (mDragDirection != 0) {
                    drag(ev.getY() - mDownY);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragDirection != 0) {
                    release();
                }
                mDragDirection = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 1 when a pull down starts (content at its top), -1 when a pull up starts (content at its
     * end), else 0. A start moves the reference point here so the pull begins from zero.
     */
    private int startDirection(MotionEvent ev) {
        View content = getContent();
        float dy = ev.getY() - mDownY;
        if (mState != RefreshState.None || content == null || Math.abs(dy) <= mTouchSlop
                || Math.abs(dy) < Math.abs(ev.getX() - mDownX)) {
            return 0;
        }
        MotionEvent local = MotionEvent.obtain(ev);
        local.offsetLocation(-content.getLeft(), -content.getTop());
        int direction = 0;
        if (dy > 0 && mEnableRefresh && ScrollBoundaryUtil.canRefresh(content, local)) {
            direction = 1;
        } else if (dy < 0 && mEnableLoadmore && !ScrollBoundaryUtil.canScrollDown(content, local)) {
            direction = -1;
        }
        local.recycle();
        if (direction != 0) {
            mDownY = ev.getY();
        }
        return direction;
    }

    private void drag(float dy) {
        // The content moves half the finger's travel, linearly and with no upper limit. The
        // library instead damps the pull once it passes the header height and caps it at a
        // multiple of that height.
        int spinner = (int) (dy * DRAG_RATE);
        if (mDragDirection > 0) {
            spinner = Math.max(0, spinner);
            setState(spinner >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else {
            spinner = Math.min(0, spinner);
            setState(-spinner >= footerHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullToUpLoad);
        }
        moveSpinner(spinner);
    }

    private void release() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoadmore();
        } else {
            reset();
        }
    }

    // ---- states ----

    private int headerHeight() {
        int h = mHeader == null ? 0 : mHeader.getView().getMeasuredHeight();
        return h > 0 ? h : mDefaultHeight;
    }

    private int footerHeight() {
        int h = mFooter == null ? 0 : mFooter.getView().getMeasuredHeight();
        return h > 0 ? h : mDefaultHeight;
    }

    /**
     * Shifts header, content and footer by spinner pixels (positive shows the header).
     */
    private void moveSpinner(int spinner) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(spinner);
        }
    }

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mHeader != null) {
            mHeader.onStateChanged(this, old, state);
        }
        if (mFooter != null) {
            mFooter.onStateChanged(this, old, state);
        }
    }

    private void reset() {
        moveSpinner(0);
        setState(RefreshState.None);
    }

    private void startRefresh() {
        moveSpinner(headerHeight());
        mStartTime = SystemClock.uptimeMillis();
        setState(RefreshState.Refreshing);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        } else {
            finishRefresh();
        }
    }

    private void startLoadmore() {
        moveSpinner(-footerHeight());
        mStartTime = SystemClock.uptimeMillis();
        setState(RefreshState.Loading);
        if (mLoadmoreListener != null) {
            mLoadmoreListener.onLoadmore(this);
        } else {
            finishLoadmore();
        }
    }

    /**
     * Ends a running state once it has shown for MIN_SHOW_MILLIS: the header or footer shows
     * "done" for its finish duration, then the layout springs back.
     */
    private void finish(final RefreshState running, final RefreshState finished) {
        if (mState != running) {
            return;
        }
        long wait = Math.max(0, MIN_SHOW_MILLIS - (SystemClock.uptimeMillis() - mStartTime));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == running) {
                    int stay = running == RefreshState.Refreshing
                            ? (mHeader == null ? 0 : mHeader.onFinish(SmartRefreshLayout.this, true))
                            : (mFooter == null ? 0 : mFooter.onFinish(SmartRefreshLayout.this, true));
                    setState(finished);
                    mHandler.postDelayed(mResetFinished, Math.max(0, stay));
                }
            }
        }, wait);
    }

    private final Runnable mResetFinished = new Runnable() {
        @Override
        public void run() {
            if (mState == RefreshState.RefreshFinish || mState == RefreshState.LoadFinish) {
                reset();
            }
        }
    };

    // ---- RefreshLayout ----

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeader != null) {
            removeView(mHeader.getView());
        }
        mHeader = header;
        addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mFooter != null) {
            removeView(mFooter.getView());
        }
        mFooter = footer;
        addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enable) {
        mEnableRefresh = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadmore(boolean enable) {
        mEnableLoadmore = enable;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        finish(RefreshState.Refreshing, RefreshState.RefreshFinish);
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        finish(RefreshState.Loading, RefreshState.LoadFinish);
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    /**
     * Starts a refresh on the next main-loop turn, as if pulled; false if one can't start now.
     */
    @Override
    public boolean autoRefresh() {
        return autoStart(mEnableRefresh, true);
    }

    /**
     * Starts a load-more on the next main-loop turn; false if one can't start now.
     */
    @Override
    public boolean autoLoadmore() {
        return autoStart(mEnableLoadmore, false);
    }

    /**
     * No delay or drag in the stand-in: starts as autoLoadmore() does.
     */
    @Override
    public boolean autoLoadmore(int delayed, float dragrate) {
        return autoLoadmore();
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    @Override
    public boolean isEnableRefresh() {
        return mEnableRefresh;
    }

    @Override
    public boolean isEnableLoadmore() {
        return mEnableLoadmore;
    }

    // The stand-in always moves the content with the header, takes the header's and footer's own
    // heights, and has none of the modes below.

    @Override
    public SmartRefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        return this;
    }

    @Override
    public SmartRefreshLayout setFooterHeightPx(int height) {
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderHeightPx(int height) {
        return this;
    }

    @Override
    public boolean isLoadmoreFinished() {
        return false;
    }

    @Override
    public boolean isEnableAutoLoadmore() {
        return false;
    }

    @Override
    public boolean isEnableOverScrollBounce() {
        return false;
    }

    @Override
    public boolean isEnablePureScrollMode() {
        return false;
    }

    @Override
    public boolean isEnableScrollContentWhenLoaded() {
        return false;
    }

    private boolean autoStart(boolean enabled, final boolean refresh) {
        if (mState != RefreshState.None || !enabled) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.None) {
                    if (refresh) {
                        startRefresh();
                    } else {
                        startLoadmore();
                    }
                }
            }
        });
        return true;
    }
}
