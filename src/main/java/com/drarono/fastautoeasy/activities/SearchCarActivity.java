/*
 * Drives a car search screen: typing in the box runs a search through SearchPresenter, and the
 * presenter answers through the SearchCarView callbacks, which fill one SearchCarAdapter and
 * switch the header, hot-model and empty sections. The activity and its inner listeners share the
 * adapter, the presenter and the showingHistory flag. Tapping a list row or a hot model opens
 * BrandActivity and records the car through SearchCarDao, while the clear link wipes that store.
 * The text, touch and editor listeners all call the presenter that initView creates, so initView
 * must finish before any input arrives.
 */
package com.drarono.fastautoeasy.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.adapter.SearchCarAdapter;
import com.drarono.fastautoeasy.contract.SearchCarContract;
import com.drarono.fastautoeasy.base.BaseActivity;
import com.drarono.fastautoeasy.db.dao.SearchCarDao;
import com.drarono.fastautoeasy.db.model.SearchCar;
import com.drarono.fastautoeasy.events.FastEvent;
import com.drarono.fastautoeasy.model.SerialAdModel;
import com.drarono.fastautoeasy.presenter.SearchPresenter;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.view.FlowRadioGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Search screen with two states. An empty box shows history with hot models; typed text shows
 * matches, sometimes headed by a brand row. Header visibility is the state the editor action reads
 * back; onResume reads the box text.
 */
public class SearchCarActivity extends BaseActivity implements AdapterView.OnItemClickListener, SearchCarContract.SearchCarView {
    @BindView(R.id.cancel)
    TextView mCancel;
    @BindView(R.id.edit)
    EditText mEditText;
    @BindView(R.id.hot_search_root)
    FlowRadioGroup mHotSearchRoot;
    @BindView(R.id.list)
    ListView mListView;
    @BindView(R.id.header_brand)
    RelativeLayout mHeaderViewBrand;
    @BindView(R.id.header_history)
    RelativeLayout mHeaderViewHistory;
    @BindView(R.id.brand_des)
    TextView mBrandDes;
    @BindView(R.id.brand_conunt)
    TextView mBrandCount;
    @BindView(R.id.clear_history)
    TextView mHistoryClear;
    // 空view
    @BindView(R.id.emptyview)
    TextView mEmptyView;
    // 热门车型
    @BindView(R.id.hot_car_root)
    FlowRadioGroup mHotCarsRoot;
    @BindView(R.id.hot_search_title)
    TextView mHotcarTitle;

    @BindView(R.id.tv_channel)
    TextView mTvChannel;

    /**
     * Loaded once in initSearchBox and reused on every text change, so the box always keeps the
     * search icon on the left and gains the clear icon on the right only while it holds text.
     */
    private Drawable searchIcon;
    private Drawable clearIcon;
    private SearchPresenter presenter;
    private SearchCarAdapter adapter;

    /**
     * Set true by showHistoryData and false by the two search result callbacks; it only picks which
     * click event onItemClick logs.
     */
    private boolean showingHistory;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_car;
    }

    public static void openActivity(Context context) {
        Intent i = new Intent(context, SearchCarActivity.class);
        context.startActivity(i);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An empty box always means the history screen, so history is reloaded only there, where
        // it picks up rows saved by pages opened from here without replacing results.
        if (TextUtils.isEmpty(mEditText.getText())) {
            presenter.loadHistory();
        }
    }

    @Override
    protected void initView() {
        initListView();
        initSearchBox();
        presenter = new SearchPresenter(this);
        presenter.loadHotCars();
        presenter.loadHistory();
        initChannelText();
    }

    private void initChannelText() {
        // Shows the version name and the channel id joined by an underscore.
        String versionName = UiUtils.getVersionName(this);
        String channel = FastAutoEasyApplication.getInstance().getChannelId();
        mTvChannel.setText(versionName +"_" +channel);
    }

    private void initListView() {
        adapter = new SearchCarAdapter();
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
    }

    private void initSearchBox() {
        searchIcon = getResources().getDrawable(R.drawable.search_icon);
        clearIcon = getResources().getDrawable(R.drawable.skin_drawable_edit_clean);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text cancels the running search and starts a new one for the whole
                // text; clearing the box also cancels, empties the list and reloads history, which
                // is how the screen returns to its history state.
                if (!TextUtils.isEmpty(s)) {
                    presenter.cancelSearch();
                    presenter.search(s.toString());
                } else {
                    presenter.cancelSearch();
                    adapter.clear();
                    presenter.loadHistory();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is set only for non-empty text, so while the box is empty the
                // touch handler below finds no right drawable and ignores taps on the right edge.
                if (TextUtils.isEmpty(s)) {
                    mEditText.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, null, null);
                } else {
                    mEditText.setCompoundDrawablesWithIntrinsicBounds(searchIcon, null, clearIcon, null);
                }
            }
        });
        mEditText.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only a finger lift is tested. The hit area spans the drawable's width just
                // inside the right padding: with width 600, right padding 20 and a 40 px icon, x
                // from 540 to 580 clears the text, which fires the text watcher's empty branch.
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Index 2 of getCompoundDrawables is the right-hand drawable, the order being
                    // left, top, right, bottom.
                    Drawable drawable = mEditText.getCompoundDrawables()[2];

                    // 如果右边没有图片，不再处理

                    if (drawable != null && event.getX() >= (mEditText.getWidth() - mEditText.getPaddingRight() - drawable.getBounds().width())
                            && event.getX() <= (mEditText.getWidth() - mEditText.getPaddingRight()))
                        mEditText.setText("");
                }
                // Returning false lets the EditText still handle the touch itself, so focus and
                // cursor placement keep working, even on the clear icon.
                return false;
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The listed actions cover hardware Enter (IME_NULL) and the usual keyboard action
                // keys; those consume the event, while any other action returns false and is left
                // to default handling.
                boolean isBack = false;
                String key = v.getText().toString().trim();
                switch (actionId) {
                    case EditorInfo.IME_NULL:
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEARCH:
                    case EditorInfo.IME_ACTION_DONE:
                    case EditorInfo.IME_ACTION_SEND:
                        if (!UiUtils.isBlank(key)) {
                            // A visible brand header means the last result came from
                            // showSearchResultWithBrand, so Enter opens the brand result page
                            // instead of running a title search.
                            if (mHeaderViewBrand.getVisibility() == View.VISIBLE) {
                                // 可以判断一下是否是进行品牌搜索
                                presenter.openSearchBrandPage();
                            } else {
                                presenter.cancelSearch();
                                // 去搜索一下标题
                                presenter.searchSuggest(key);
                            }
                        } else {
                            // 如果关键字为空隐藏一下输入法
                            UiUtils.hideSoftInput(SearchCarActivity.this);
                        }
                        isBack = true;
                        break;
                }

                return isBack;
            }
        });
    }

    // 带有品牌片段的车系
    @Override
    public void showSearchResultWithBrand(String brandTitle, int brandId, String carCount, List<SearchCar> list) {
        // The flag makes later list taps log the plain search click, not the history one.
        showingHistory = false;
        // 有品牌项展示
        showSearchResultView(true);
        mBrandDes.setText(brandTitle);
        mBrandCount.setText(carCount);
        adapter.setItems(list);
    }

    // 没有品牌片段的车系
    @Override
    public void showSearchResultWithoutBrand(List<SearchCar> list) {
        showingHistory = false;
        //没有品牌项展示  搜索结果页面
        showSearchResultView(false);
        adapter.setItems(list);
    }

    @Override
    public void openBrandActivity(int serialId, String serialName) {
        // The int id is turned into a string by concatenation, so 42 becomes "42"; the trailing 3
        // matches what the other BrandActivity callers here pass.
        BrandActivity.start(SearchCarActivity.this, "" + serialId, serialName, 3);
    }


    /**
     * 打开品牌页
     *
     * @param keyWord
     */
    @Override
    public void openSearchBrandActivity(String keyWord) {
        SearchResultActivity.openActivity(SearchCarActivity.this, keyWord);
    }

    /**
     * Hides every section, hot models included; onResume still reloads history while the box is
     * empty.
     */
    @Override
    public void showEmptyView() {
        adapter.clear();
        if (mHeaderViewBrand.getVisibility() == View.VISIBLE) mHeaderViewBrand.setVisibility(View.GONE);
        if (mHeaderViewHistory.getVisibility() == View.VISIBLE) mHeaderViewHistory.setVisibility(View.GONE);
        if (mHotCarsRoot.getVisibility() == View.VISIBLE) mHotCarsRoot.setVisibility(View.GONE);
        if (mHotcarTitle.getVisibility() == View.VISIBLE) mHotcarTitle.setVisibility(View.GONE);
        if (mEmptyView.getVisibility() == View.GONE) mEmptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 展示历史页
     */
    public void showHistoryView() {
        // Called only after history items are set; hiding the brand header here also sends the
        // next Enter to searchSuggest rather than to the brand page.
        if (mHeaderViewBrand.getVisibility() == View.VISIBLE) mHeaderViewBrand.setVisibility(View.GONE);
        if (mHeaderViewHistory.getVisibility() == View.GONE) mHeaderViewHistory.setVisibility(View.VISIBLE);
        if (mHotCarsRoot.getVisibility() == View.GONE) mHotCarsRoot.setVisibility(View.VISIBLE);
        if (mHotcarTitle.getVisibility() == View.GONE) mHotcarTitle.setVisibility(View.VISIBLE);
        if (mEmptyView.getVisibility() == View.VISIBLE) mEmptyView.setVisibility(View.GONE);
    }

    /**
     * 展示搜索结果页
     *
     * @param hasBrand
     */
    public void showSearchResultView(boolean hasBrand) {
        // The brand header is set unconditionally because its visibility is the state that
        // onEditorAction reads back.
        if (hasBrand) {
            mHeaderViewBrand.setVisibility(View.VISIBLE);
        } else {
            mHeaderViewBrand.setVisibility(View.GONE);
        }
        if (mHeaderViewHistory.getVisibility() == View.VISIBLE) mHeaderViewHistory.setVisibility(View.GONE);
        if (mHotCarsRoot.getVisibility() == View.VISIBLE) mHotCarsRoot.setVisibility(View.GONE);
        if (mHotcarTitle.getVisibility() == View.VISIBLE) mHotcarTitle.setVisibility(View.GONE);
        if (mEmptyView.getVisibility() == View.VISIBLE) mEmptyView.setVisibility(View.GONE);
    }

    /**
     * 展示热门车型
     */
    @Override
    public void showHotCarView() {
        mHeaderViewBrand.setVisibility(View.GONE);
        if (mHeaderViewHistory.getVisibility() == View.VISIBLE) mHeaderViewHistory.setVisibility(View.GONE);
        if (mHotCarsRoot.getVisibility() == View.GONE) mHotCarsRoot.setVisibility(View.VISIBLE);
        if (mHotcarTitle.getVisibility() == View.VISIBLE) mHotcarTitle.setVisibility(View.GONE);
        if (mEmptyView.getVisibility() == View.VISIBLE) mEmptyView.setVisibility(View.GONE);
    }

    /**
     * 获取热门车型失败
     */
    @Override
    public void hideHotCars() {
        mHotCarsRoot.setVisibility(View.GONE);
        mHotcarTitle.setVisibility(View.GONE);
    }

    /**
     * 展示热门车型
     *
     * @param items
     */
    @Override
    public void showHotCar(List<SerialAdModel> items) {
        // Old buttons are removed first, so loading hot models again replaces them rather than
        // appending.
        if (mHotCarsRoot.getChildCount() > 0) {
            mHotCarsRoot.removeAllViews();
        }
        mHotcarTitle.setVisibility(View.VISIBLE);
        mHotCarsRoot.setVisibility(View.VISIBLE);
        // 宽度 = （屏幕宽度 - 40dp)/3
        int width = (UiUtils.getScreenWidth() - UiUtils.dpToPx(40)) / 3;
        int height = UiUtils.dpToPx(35);
        int len = items.size();
        for (int i = 0; i < len; i++) {
            SerialAdModel serialAdModel = items.get(i);
            TextView tag = new TextView(this);
            tag.setBackgroundDrawable(UiUtils.getDrawableRes(R.drawable.skin_drawable_select_car_bg_selector));

            Map<String, Object> objMap = new HashMap<>();
            // The 1-based position and the model travel in the tag, and the click handler reads
            // them back from the clicked view rather than from the loop variables.
            objMap.put("index", i + 1);
            objMap.put("object", serialAdModel);
            tag.setTag(objMap);

            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag is always the HashMap set above, so these checks pass for every
                    // button; the stored index is what hotSearchClick logs.
                    if (view.getTag() instanceof HashMap) {
                        Map<String, Object> objMap = (Map<String, Object>) view.getTag();
                        if (objMap.get("object") instanceof SerialAdModel) {
                            SerialAdModel serialAdModel = (SerialAdModel) objMap.get("object");
                            int index = (int) objMap.get("index");
                            FastEvent.Home.hotSearchClick(index);
                            // 执行跳转 数据库保存
                            BrandActivity.start(SearchCarActivity.this, serialAdModel.getSerialId(), serialAdModel.getSerialName(), 3);
                            SearchCar car = serialAdModel.trans2SearchCar();
                            // Only a car with a positive serial id and a non-empty name is written
                            // to history; the brand page opens either way.
                            if (car.serialId > 0 && !TextUtils.isEmpty(car.name)) {
                                SearchCarDao.getInstance().insertOrUpdateLimit5(car);
                            }
                        }
                    }

                }
            });
            tag.setGravity(Gravity.CENTER);
            tag.setTextColor(UiUtils.getColorRes(R.color.skin_color_tx_2));
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tag.setSingleLine(true);
            tag.setMaxEms(1);
            tag.setEllipsize(TextUtils.TruncateAt.END);
            tag.setText(serialAdModel.getSerialName());

            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(width, height);
            layoutParams.topMargin = UiUtils.dpToPx(10);
            // The column is i % 3: column 0 (i = 0, 3, 6 ...) starts a row with no left margin,
            // and columns 1 and 2 get 10 dp, so a full row is three widths plus 20 dp.
            if (i % 3 != 0) {
                layoutParams.leftMargin = UiUtils.dpToPx(10);
            }
            mHotCarsRoot.addView(tag, layoutParams);
        }


    }

    @Override
    public void showHistoryData(List<SearchCar> list) {
        // The flag is set before the items, so a tap on any row shown now logs the history click
        // event.
        showingHistory = true;
        adapter.setItems(list);
        showHistoryView();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // From either list, the row's car opens its brand page through the presenter and is
        // written back to history; a null item does nothing.
        SearchCar searchCar = adapter.getItem(i);
        if (searchCar != null) {
            presenter.openBrandPage(searchCar);
            SearchCarDao.getInstance().insertOrUpdateLimit5(searchCar);
            if (showingHistory) {
                FastEvent.Home.searchHistoryItemClick();
            } else {
                FastEvent.Home.searchItemClick();
            }
        }
    }

    @OnClick({R.id.cancel, R.id.header_brand, R.id.clear_history})
    public void onClick(View view) {
        if (view != null) {
            switch (view.getId()) {
                // 品牌头部项
                case R.id.header_brand:
                    // 打开品牌的筛选页
                    presenter.openSearchBrandPage();
                    break;
                // 取消
                case R.id.cancel:
                    finish();
                    break;
                // 清除历史记录
                case R.id.clear_history:
                    // 清除数据库
                    SearchCarDao.getInstance().deleteAll();
                    // History rows are deleted from the database and from the list, and only the
                    // history header is hidden, so hot models stay on screen.
                    adapter.clear();
                    mHeaderViewHistory.setVisibility(View.GONE);
                    break;
            }
        }
    }

}
