/*
 * Shows a car parameter comparison table: a horizontally scrolling header of car summaries in
 * mHeadLayout, above a pinned-header list of parameter rows. The rows' own horizontal views are
 * scrolled to the header's offset whenever the header scrolls. Touches on the list parent are
 * forwarded to the header scroll view, and the parent's touch interception is switched on or off
 * so horizontal drags move the table. The fragment is the view side of CarParamsContract:
 * setPresenter should run before init, which triggers loadParams, and the presenter then calls
 * back with cars, rows and messages. It also plays an add-to-compare flag animation and offers a
 * category popup that jumps to a row group.
 */
package com.drarono.fastautoeasy.fragment;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drarono.fastautoeasy.MainActivity;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.activities.BrandActivity;
import com.drarono.fastautoeasy.activities.CarCompareActivity;
import com.drarono.fastautoeasy.adapter.CarParamAdapter;
import com.drarono.fastautoeasy.adapter.CarParamsPackageAdapter;
import com.drarono.fastautoeasy.contract.CarParamsContract;
import com.drarono.fastautoeasy.db.model.CarInfo;
import com.drarono.fastautoeasy.events.FastEvent;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.PrefsUtil;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.model.CarParamsItemCleanAble;
import com.drarono.fastautoeasy.model.CarParamsLineBaseData;
import com.drarono.fastautoeasy.model.CarParamsViewPool;
import com.drarono.fastautoeasy.model.CompareFCConnector;
import com.drarono.fastautoeasy.view.CarComparesHeadCarSummary;
import com.drarono.fastautoeasy.view.CarParamsCell;
import com.drarono.fastautoeasy.widget.DispatchFrameLayout;
import com.drarono.fastautoeasy.widget.DispatchRelativeLayout;
import com.drarono.fastautoeasy.widget.ListenedHorizonScrollView;
import com.drarono.fastautoeasy.widget.NoScrollGridView;
import com.drarono.fastautoeasy.widget.PinnedHeaderListView2;

import java.util.List;

public class CarTypeParamFragment extends BaseViewPagerFragment implements View.OnClickListener, CarParamsContract.CarParamsView {

    /**
     * Its dispatch listener sees every touch on the list area before the children do, which is
     * where header scrolling and parent interception are decided.
     */
    @BindView(R.id.parameter_layout)
    DispatchFrameLayout mListParent;

    @BindView(R.id.pull_to_refresh_listview_cartypelist)
    PinnedHeaderListView2 mPinnedHeaderListView;

    @BindView(R.id.root_view)
    DispatchRelativeLayout mRootView;

    @BindView(R.id.brandtype_compare_img)
    ImageView mIvFlagCompare;
    @BindView(R.id.brandtype_compare_float_img)
    ImageView mComoareFloatImg;

    /**
     * Both are rebuilt by each prepareFlagAnimation call; the show animation chains into the hide
     * animation in playCompareAnimation.
     */
    private Animation mShowFlagAnimation;
    private Animation mHideFlagAnimation;

    /**
     * Set to the same 55dp pixel value in initData; used only to place the animation pivots.
     */
    private int mFloatImgHeight;
    private int mFloatImgWidth;

    @BindView(R.id.brandtype_compare_layout)
    FrameLayout mAddCompare;
    @BindView(R.id.neterror_txt)
    TextView mNetErrorText;
    @BindView(R.id.view_listview_hscrollview)
    ListenedHorizonScrollView mHeadScrollView;
    @BindView(R.id.head_layout)
    LinearLayout mHeadLayout;
    @BindView(R.id.view_parma)
    RelativeLayout mHeadView;

    @BindView(R.id.v_layer)
    View mVLayer;

    @BindView(R.id.car_catory_btn)
    ImageView mSelectCategoryBtn;

    @BindView(R.id.tv_hide_equal)
    TextView tvHideEqual;

    private CarParamsPackageAdapter mParamsAdapter;

    private CarParamsViewPool mViewPool;

    private int mPivotX;
    private int mPivotY;
    /**
     * Stays 0 (not landscape) until onConfigurationChanged runs, so the portrait header switching
     * in onScroll applies from the start.
     */
    private int mOrientation;
    private PopupWindow mCategoryPopup;
    /**
     * True while only differing rows are shown; it picks which branch the hide-equal button takes
     * on its next click.
     */
    private boolean mEqualHidden = false;

    private int mTouchSlop;
    /**
     * The x of the previous touch event, not of the down event, because it is overwritten after
     * every event.
     */
    private int mLastTouchX;
    /**
     * Once true, moves go straight to the header scroll view without edge checks, until up or
     * cancel clears it.
     */
    private boolean mHeadScrollIntercepting = false;

    public static CarTypeParamFragment newInstance() {
        return new CarTypeParamFragment();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_serial_param;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        initListeners();
        initData();
    }

    private void initData() {
        // Both sides are equal, so the flag image is treated as a square.
        mFloatImgWidth = mFloatImgHeight = UiUtils.dpToPx(55.0F);
        mViewPool = new CarParamsViewPool();
        // The adapter starts with no items and shares mViewPool with the recycler listener, which
        // returns row views to the pool.
        mParamsAdapter = new CarParamsPackageAdapter(null, mViewPool);
        mPinnedHeaderListView.setAdapter(mParamsAdapter);
        // Nothing loads if no presenter is set yet; reloadData can start the load later.
        if (mPresenter!=null) mPresenter.loadParams();
    }

    private CarParamsContract.CarParamsPresenter mPresenter;

    public void setPresenter(CarParamsContract.CarParamsPresenter presenter) {
        this.mPresenter = presenter;
    }

    private void initView() {
        mIvFlagCompare.setVisibility(View.GONE);
        mTouchSlop = ViewConfiguration.get(mListParent.getContext()).getScaledTouchSlop();
    }

    private void initListeners() {
        // Keeps the parameter rows aligned with the header: every view returned by initInflater is
        // scrolled to the header's new x and y offsets.
        mHeadScrollView.setOnScrollChangeListener(new ListenedHorizonScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                if (mParamsAdapter != null) {
                    List<View> scrollViews = mParamsAdapter.initInflater();
                    if (!CollectionUtils.isEmpty(scrollViews)) {
                        int size = scrollViews.size();
                        for (int i = 0; i < size; i++) {
                            scrollViews.get(i).scrollTo(l, t);
                        }
                    }
                }
            }
        });

        // Horizontal drags go to the head scroll view unless it is already at the edge in the drag direction
        mListParent.setDispatchTouchEventListener(new DispatchFrameLayout.DispatchTouchEventListener() {
            @Override
            public void dispatchTouchEvent(MotionEvent ev) {
                final int x = (int) ev.getX();
                final int y = (int) ev.getY();
                if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                    mLastTouchX = x;
                    mHeadScrollIntercepting = false;
                    mRootView.getParent().requestDisallowInterceptTouchEvent(true);
                } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
                    // With no header content there is nothing to scroll, so the parent may
                    // intercept and this move is not forwarded.
                    if (mHeadScrollView == null || mHeadScrollView.getChildCount() == 0) {
                        mRootView.getParent().requestDisallowInterceptTouchEvent(false);
                        return;
                    }
                    // A drag already claimed by the header skips the slop and edge checks below.
                    if (mHeadScrollIntercepting) {
                        mLastTouchX = x;
                        mHeadScrollView.onFakeTouchEvent(ev);
                        return;
                    }
                    // Because mLastTouchX is updated after each event, detalX is the movement
                    // since the previous event. With a slop of 8, a last x of 100 and an x of 120,
                    // detalX is 20 and the edge checks run.
                    int detalX = x - mLastTouchX;
                    if (Math.abs(detalX) > mTouchSlop) {
                        int currentScrollX = mHeadScrollView.getScrollX();
                        // Dragging right while already scrolled fully left. For example, scrollX 0
                        // with detalX 20 gives atLeft true, so the parent is allowed to take the
                        // gesture.
                        final boolean atLeft = currentScrollX <= 0 && detalX > 0;
                        // The width of the last child is the content width. atRight is true when
                        // the visible right edge (scrollX plus view width) has reached it and the
                        // drag goes left.
                        View childView = mHeadScrollView.getChildAt(mHeadScrollView.getChildCount() - 1);
                        int scrollRight = currentScrollX + mHeadScrollView.getWidth();
                        final boolean atRight = scrollRight >= childView.getWidth() && detalX < 0;

                        Log.i("hh", "ddddd  scrollx:" + currentScrollX + "  deltaX:" + detalX + "  x:" + x + " oldx:" + mLastTouchX + " scrollRight:" + scrollRight + " lastwleft:" + childView.getLeft() + " getRight:" + childView.getRight() + " right:" + atRight);

                        // Away from both edges the header keeps the drag and the parent is barred
                        // from intercepting; at an edge the parent may take it, for example to
                        // switch pages.
                        if (!atLeft && !atRight) {
                            mRootView.getParent().requestDisallowInterceptTouchEvent(true);
                            mHeadScrollIntercepting = true;
                        } else {
                            mRootView.getParent().requestDisallowInterceptTouchEvent(false);
                            mHeadScrollIntercepting = false;
                        }
                    }
                } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    mRootView.getParent().requestDisallowInterceptTouchEvent(false);
                    mHeadScrollIntercepting = false;
                }
                mLastTouchX = x;

                // Every event that reaches here, including the down, is also fed to the header
                // scroll view so it scrolls in step.
                mHeadScrollView.onFakeTouchEvent(ev);
            }
        });


        mPinnedHeaderListView.setRecyclerListener(new AbsListView.RecyclerListener() {
            @Override
            public void onMovedToScrapHeap(View view) {
                // Only rows that implement CarParamsItemCleanAble give their views back to the
                // shared pool when they are recycled.
                if (view instanceof CarParamsItemCleanAble) {
                    CarParamsItemCleanAble item = (CarParamsItemCleanAble) view;
                    item.clean(mViewPool);
                }
            }
        });

        mPinnedHeaderListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // In portrait, being within the first 3 rows calls showHeadImages and anything
                // further down calls showHeadText. In landscape scrolling does not notify. Keep this
                // threshold in step with onConfigurationChanged.
                if (mPresenter != null && mOrientation != Configuration.ORIENTATION_LANDSCAPE) {
                    if (firstVisibleItem < 3) {
                        mPresenter.showHeadImages();
                    } else {
                        mPresenter.showHeadText();
                    }
                }
            }
        });

        // Posting defers the call until after init returns, by which time initData has set the
        // 55dp image size; run inline here, the pivots would be computed from a size of 0.
        mAddCompare.post(new Runnable() {
            @Override
            public void run() {
                prepareFlagAnimation();
            }
        });

        mAddCompare.setOnClickListener(this);
        tvHideEqual.setOnClickListener(this);
        mSelectCategoryBtn.setOnClickListener(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape always shows text in the header. Otherwise the choice follows the list's first
        // visible position, with the same threshold of 3 as onScroll. The portrait branch assumes
        // a presenter is set.
        mOrientation = newConfig.orientation;
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {  //横屏
            if (mPresenter != null) mPresenter.showHeadText();
        } else {
            if (mPinnedHeaderListView != null) {
                if (mPinnedHeaderListView.getFirstVisiblePosition() < 3) {
                    mPresenter.showHeadImages();
                } else {
                    mPresenter.showHeadText();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_catory_btn:
                showCategoryPopup();
                break;
            case R.id.brandtype_compare_layout:
                // Started from the host activity, so the result arrives there under
                // BrandActivity.REQUEST_CODE_COMPARE.
                Intent intent = new Intent(mActivity, CarCompareActivity.class);
                mActivity.startActivityForResult(intent, BrandActivity.REQUEST_CODE_COMPARE);
                break;
            case R.id.tv_hide_equal:
                // Toggling needs more than one header child and more than one car reported by the
                // presenter; with a single car, comparing equal rows has no meaning.
                if (mParamsAdapter != null && mHeadLayout.getChildCount() > 1 && mPresenter.getCarCount() > 1) {
                    // Leaving hidden mode restores the hide icon and text and shows all rows. The
                    // else branch switches to the cancel icon and text and shows only the
                    // differing rows. Each branch flips mEqualHidden and records its own FastEvent
                    // click.
                    if (mEqualHidden) {
                        Drawable drawable = UiUtils.getDrawableRes(R.drawable.skin_w_yincangxiangtong);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvHideEqual.setCompoundDrawables(null, drawable, null, null);
                        tvHideEqual.setText(getString(R.string.hide_equal));
                        mEqualHidden = !mEqualHidden;
                        mPresenter.showAllLines();
                        FastEvent.Compare.showCommonClick();
                    } else {
                        Drawable drawable = UiUtils.getDrawableRes(R.drawable.skin_w_quxiaoyincang);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tvHideEqual.setCompoundDrawables(null, drawable, null, null);
                        tvHideEqual.setText(getString(R.string.cancel_hide));
                        mEqualHidden = !mEqualHidden;
                        mPresenter.showDiffLines();
                        FastEvent.Compare.hideCommonClick();
                    }
                }
                break;
        }
    }


    /**
     * Lets the host start loading when the presenter was set after init had already run.
     */
    public void reloadData() {
        if (mPresenter != null) mPresenter.loadParams();
    }

    /**
     * A load starts: the host's no-car view goes so the loading text shows.
     */
    public void onStartLoading() {
        notifyNoCarLeft2(false);
    }

    /**
     * The rows are about to be swapped (all or only differing ones): back to the first row.
     */
    public void resetLines() {
        mPinnedHeaderListView.setSelection(0);
    }

    /**
     * Separates the first time the page becomes visible from later returns, so the presenter gets
     * onFirstVisible once and onVisibleAgain after that.
     */
    private boolean mHintShown = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!mHintShown) {
                // The preference flag is written once, and only when the page is visible and the
                // network check passes; the read value serves only to skip rewriting it.
                if (CarsRankListFragment.isNetworkConnected(getContext())) {
                    boolean dateFirstEnter = PrefsUtil.getBoolean("frist_enter_cartype_param_toast", false);
                    if (!dateFirstEnter) {
                        PrefsUtil.putBoolean2("frist_enter_cartype_param_toast", true);
                        PrefsUtil.commit2();
                    }
                }
                if (mPresenter != null)
                    mPresenter.onFirstVisible();
                mHintShown = true;
            } else {
                if (mPresenter != null) mPresenter.onVisibleAgain();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mPresenter != null) mPresenter.onStart();
    }

    @Override
    public void onDestroy() {
        // Releases the presenter, closes an open category popup and stops any flag animation still
        // running.
        super.onDestroy();
        if (mPresenter != null) mPresenter.onDestroy();
        if (mCategoryPopup != null) mCategoryPopup.dismiss();
        {
            if (mShowFlagAnimation != null) mShowFlagAnimation.cancel();
            if (mHideFlagAnimation != null) mHideFlagAnimation.cancel();
        }
    }

    @Override
    public void showMessage(String msg) {
        // The error text stays visible until hideMessage, which showParams calls when rows arrive.
        mNetErrorText.setText(msg);
        mNetErrorText.setVisibility(View.VISIBLE);
    }

    @Override
    public void setCompareFlagVisible(boolean visible) {
        mIvFlagCompare.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showCarsAndNames(List<CarInfo> infos, List<String> selecteds) {
        // An empty or null list leaves the header as it is, unlike refreshHeadCars, which clears
        // it.
        if (!CollectionUtils.isEmpty(infos)) {
            mHeadLayout.removeAllViews();
            if (infos.size() > 1) {
                // setOnClickListener also makes the view clickable again after an earlier
                // single-car call switched it off.
                tvHideEqual.setOnClickListener(this);
            } else {
                // With one car the button gets the default hide icon and stops taking clicks.
                Drawable drawable = UiUtils.getDrawableRes(R.drawable.skin_w_yincangxiangtong);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvHideEqual.setCompoundDrawables(null, drawable, null, null);
                tvHideEqual.setClickable(false);
            }
            int size = infos.size();
            for (int i = 0; i < size; i++) {
                // Summaries built here get the selected list and the true flag. Each is
                // CarParamsCell.DEFAULT_WIDTH wide, so header columns line up with the parameter
                // cells below.
                CarComparesHeadCarSummary summary = new CarComparesHeadCarSummary(mActivity, true, mHeadCarCallBack);
                summary.setCarParamData(infos.get(i), selecteds);
                mHeadLayout.addView(summary, new LinearLayout.LayoutParams(CarParamsCell.DEFAULT_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }

    /**
     * Rebuilds the whole header. An empty or null list simply clears it.
     */
    public void refreshHeadCars(List<CarInfo> infos) {
        if (CollectionUtils.isEmpty(infos)) {
            mHeadLayout.removeAllViews();
        } else {
            int size = infos.size();
            mHeadLayout.removeAllViews();
            if (size > 1) {
                tvHideEqual.setOnClickListener(this);
            } else {
                Drawable drawable = UiUtils.getDrawableRes(R.drawable.skin_w_yincangxiangtong);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvHideEqual.setCompoundDrawables(null, drawable, null, null);
                tvHideEqual.setClickable(false);
            }
            for (int i = 0; i < size; i++) {
                // The sentinel is matched by identity and stands for the reusable add-car view,
                // not a real car.
                if (infos.get(i) == CarInfo.FAKE_ADD_CAR_SUMMARY) {
                    mHeadLayout.addView(obtainAddCarView());
                } else {
                    CarComparesHeadCarSummary summary = new CarComparesHeadCarSummary(mActivity, false, mHeadCarCallBack);
                    // Index i counts every entry, sentinel included, so it matches the child's
                    // position in mHeadLayout; mHeadClickListener passes this index back to the
                    // presenter.
                    summary.setIndexInHead(i);
                    summary.setCarCompareData(infos.get(i));
                    summary.setOnClickListener(mHeadClickListener);
                    mHeadLayout.addView(summary, new LinearLayout.LayoutParams(CarParamsCell.DEFAULT_WIDTH, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
        }
    }

    /**
     * Only real car summaries react; the presenter gets their header index and car data.
     */
    public View.OnClickListener mHeadClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v instanceof CarComparesHeadCarSummary) {
                CarComparesHeadCarSummary summary = (CarComparesHeadCarSummary) v;
                mPresenter.onCarSelected(summary.getIndexInHeadLayout(), summary.getCarSummary());
            }
        }
    };

    @Override
    public void showParams(List<CarParamsLineBaseData> data) {
        // The error text is hidden before the adapter's items are replaced and the list redrawn.
        hideMessage();
        mParamsAdapter.setItems(data);
        mParamsAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideMessage() {
        mNetErrorText.setVisibility(View.GONE);
    }

    @Override
    public void removeHeadCar(int index) {
        try {
            // Negative indexes are ignored; any exception from the removal is printed and
            // swallowed rather than thrown.
            if (index >= 0) mHeadLayout.removeViewAt(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void notifyParamsChanged() {
        mParamsAdapter.notifyDataSetChanged();
    }

    @Override
    public void refreshCompareState(List<String> compareIds) {
        if (mHeadLayout != null) {
            int count = mHeadLayout.getChildCount();
            if (count == 0) return;
            // Only car summaries are refreshed; the add-car view is skipped.
            for (int i = 0; i < count; i++) {
                View view = mHeadLayout.getChildAt(i);
                if (view instanceof CarComparesHeadCarSummary) {
                    ((CarComparesHeadCarSummary) view).refreshCompareState(compareIds);
                }
            }
        }
    }

    public void hideAddCompare() {
        mAddCompare.setVisibility(View.GONE);
    }

    /**
     * Does nothing unless the host activity implements CompareFCConnector.
     */
    public void notifyNoCarLeft2(boolean empty) {
        if (mActivity != null && mActivity instanceof CompareFCConnector) {
            ((CompareFCConnector) mActivity).notifyNoCarLeft(empty);
        }
    }

    private void showCategoryPopup() {
        // A fresh popup view and grid are inflated on every click.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.comm_popup_window, null);
        NoScrollGridView mCategoryGv = (NoScrollGridView) view.findViewById(R.id.car_popup_gv);

        mCategoryGv.setOnItemClickListener(mCategoryItemClickListener);
        CarParamAdapter mCategoryAdapter = new CarParamAdapter(mActivity);
        // The popup is built and shown only when the adapter has group names; otherwise the click
        // does nothing.
        if (mParamsAdapter != null && !UiUtils.isEmptyArray(mParamsAdapter.getGroupNames())) {
            mCategoryAdapter.setItemArray(mParamsAdapter.getGroupNames());
            mCategoryGv.setAdapter(mCategoryAdapter);

            mCategoryPopup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Together with focusable and outside-touchable, a background lets taps outside or the
            // back key close the popup.
            mCategoryPopup.setBackgroundDrawable(new ColorDrawable());

            mCategoryPopup.setFocusable(true);
            mCategoryPopup.setTouchable(true);
            mCategoryPopup.setOutsideTouchable(true);
            int marginRight = (int) getResources().getDimension(R.dimen.car_catory_margin_popuw_right);
            int marginBottom = (int) getResources().getDimension(R.dimen.car_catory_margin_bottom);
            // Placed at the bottom right of the window that holds the button, offset by the two
            // margin dimensions.
            mCategoryPopup.showAtLocation(mSelectCategoryBtn, Gravity.RIGHT | Gravity.BOTTOM, marginRight, marginBottom);
        }
    }

    public void onHeadCarClick(int index, CarInfo info) {
        // Both arguments are ignored; it opens MainActivity the same way openMainActivity does.
        MainActivity.openActivity(mActivity, 5);
    }

    private CarComparesHeadCarSummary.CallBack mHeadCarCallBack = new CarComparesHeadCarSummary.CallBack() {
        @Override
        public void addCarToCompareList() {
            // Adding a car shows the compare flag and then plays the float-and-shrink animation
            // over it.
            setCompareFlagVisible(true);
            playCompareAnimation();
        }

        @Override
        public void deleteCar(CarInfo info) {
            // A null car is ignored; otherwise removal is left to the presenter.
            if (info != null) mPresenter.onCarRemoved(info);
        }

    };

    public void openMainActivity() {
        MainActivity.openActivity(mActivity, 5);
    }

    /**
     * The add-car view is skipped; each car summary switches between its text and image form.
     */
    public void showHeadTextOrImg(boolean showText) {
        int childCount = mHeadLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = mHeadLayout.getChildAt(i);
            if (child instanceof CarComparesHeadCarSummary) {
                CarComparesHeadCarSummary headCarSummary = (CarComparesHeadCarSummary) child;
                headCarSummary.showTextOrImg(showText);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2441 goes to the presenter's onActivityResult; every other code goes to
        // onResult.
        if (requestCode == 2441) {
            mPresenter.onActivityResult(requestCode, resultCode, data);
        } else {
            mPresenter.onResult(requestCode, resultCode, data);
        }
    }

    private AdapterView.OnItemClickListener mCategoryItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (parent.getId() == R.id.car_popup_gv) {
                // The grid position is mapped to the list position of that group's header row by
                // the params adapter.
                final int groupPosition = mParamsAdapter.getGroupPosition(position);
                // The jump is delayed 100 ms while the popup is dismissed below. It is skipped
                // only when the tapped position is -1.
                mPinnedHeaderListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (position != -1) {
                            mPinnedHeaderListView.setSelection(groupPosition);
                        }
                    }
                }, 100);
                // Dismissing is skipped while the activity is finishing or if the popup has
                // already closed.
                if (!mActivity.isFinishing() && mCategoryPopup.isShowing()) {
                    mCategoryPopup.dismiss();
                }
            }
        }

    };

    public void notifyCompareCarsCount(int size) {
        if (mActivity != null && mActivity instanceof CompareFCConnector) {
            ((CompareFCConnector) mActivity).showNewSizeOfCompareCars(size);
        }
    }

    /**
     * One add-car view is created lazily and reused across header rebuilds.
     */
    private View mAddCarView;

    public void addAddCarView() {
        mHeadLayout.addView(obtainAddCarView());
    }

    private View obtainAddCarView() {
        if (mAddCarView == null) {
            mAddCarView = UiUtils.getLayoutInflater(mActivity).inflate(R.layout.view_car_new, mHeadLayout, false);
            mAddCarView.findViewById(R.id.rl_add_compare).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.onAddCarClick();
                }
            });
        }
        // The cached view is detached from its old parent first, because addView throws
        // IllegalStateException for a child that already has a parent.
        if (mAddCarView.getParent() != null) {
            ((ViewGroup) mAddCarView.getParent()).removeView(mAddCarView);
        }
        return mAddCarView;
    }

    /**
     * Returns false when either image is missing, and the caller then plays nothing. Each call
     * replaces both animations and attaches the show animation to the float image.
     */
    private boolean prepareFlagAnimation() {
        if (mIvFlagCompare == null || mComoareFloatImg == null) {
            return false;
        }
        // The pivot is the point at 45 degrees down-left on the circle inscribed in the image
        // square. If 55dp is 110 px, mPivotX is 55 times 0.293, which is 16, and mPivotY is 55
        // times 1.707, which is 93.
        mPivotX = (int) (mFloatImgWidth * 0.5 * (1.0 - Math.sin(Math.toRadians(45.0))));
        mPivotY = (int) (mFloatImgHeight * 0.5 * (Math.cos(Math.toRadians(45.0)) + 1.0));

        mIvFlagCompare.requestLayout();
        mShowFlagAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.ABSOLUTE, mPivotX, Animation.ABSOLUTE, mPivotY);
        // The pivot values are passed in swapped order here, so the shrink to 0.2 centres on the
        // point x 93, y 16 in the example above rather than on the show pivot.
        mHideFlagAnimation = new ScaleAnimation(1f, 0.2f, 1f, 0.2f, Animation.ABSOLUTE, mPivotY, Animation.ABSOLUTE, mPivotX);
        mShowFlagAnimation.setDuration(200);
        mHideFlagAnimation.setDuration(200);

        mHideFlagAnimation.setInterpolator(new AccelerateInterpolator());
        mComoareFloatImg.setAnimation(mShowFlagAnimation);
        return true;
    }

    public void playCompareAnimation() {
        // Playback runs in a chain. Start of the show animation hides the flag and stretches the
        // float image over the layout; the end of the show attaches and starts the hide; the end
        // of the hide removes the float image and shows the flag again.
        if (prepareFlagAnimation()) {
            mShowFlagAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mIvFlagCompare.setVisibility(View.GONE);
                    mComoareFloatImg.setVisibility(View.VISIBLE);
                    mComoareFloatImg.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mComoareFloatImg.setAnimation(mHideFlagAnimation);
                    mHideFlagAnimation.startNow();
                }
            });
            mHideFlagAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mComoareFloatImg.setVisibility(View.GONE);
                    mIvFlagCompare.setVisibility(View.VISIBLE);
                }
            });
            // The animation is already attached to the float image by prepareFlagAnimation, so
            // start() makes it run on that view's next draw.
            mShowFlagAnimation.start();
        }
    }
}
