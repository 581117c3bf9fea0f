/*
 * Hosts the search-by-condition car screen. A price range bar, the level and country presenters,
 * and the further-condition presenters built after the stub is inflated all share one
 * ParameterHolder. When the price thumbs settle, or a presenter calls back through onGetData,
 * loadResults shows a loading state and asks SelectCarPresenter for a count. The count comes back
 * in showSelectCar, which switches the submit bar to a result or no-result state. Tapping the
 * enabled submit bar opens SelectCarResultActivity with the holder, and resetAll returns every
 * condition and the price bar to defaults.
 */
package com.drarono.fastautoeasy.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.activities.SelectCarResultActivity;
import com.drarono.fastautoeasy.contract.SelectCarContract;
import com.drarono.fastautoeasy.base.BaseFragment;
import com.drarono.fastautoeasy.controller.SelectCarController;
import com.drarono.fastautoeasy.events.FastEvent;
import com.drarono.fastautoeasy.presenter.SelectCarPresenter;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.model.SelectCarModel;
import com.drarono.fastautoeasy.view.SelectCarBodyPresenter;
import com.drarono.fastautoeasy.view.SelectCarConfigurationPresenter;
import com.drarono.fastautoeasy.view.SelectCarCountryPresenter;
import com.drarono.fastautoeasy.view.SelectCarDrivePresenter;
import com.drarono.fastautoeasy.view.SelectCarEmissionPresenter;
import com.drarono.fastautoeasy.view.SelectCarFuelPresenter;
import com.drarono.fastautoeasy.view.SelectCarGetDataListener;
import com.drarono.fastautoeasy.view.SelectCarLevelsPresenter;
import com.drarono.fastautoeasy.view.SelectCarSeatPresenter;
import com.drarono.fastautoeasy.view.SelectCarTransmissionPresenter;
import com.drarono.fastautoeasy.widget.rangebar.RangeBar;

/**
 * 按条件选车页
 */
public class SelectCarByConditionFragment extends BaseFragment implements SelectCarContract.SelectCarView,
        SelectCarGetDataListener, RangeBar.OnRangeBarChangeListener {

    private static final String TAG = SelectCarFragment.class.getSimpleName();
    @BindView(R.id.view_more_conditions)
    ViewStub vsMoreConditions;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.pb_loading)
    ProgressBar pbLoading;

    @BindView(R.id.rl_submit)
    public RelativeLayout rlSubmit;

    @BindView(R.id.tv_car_no_price)
    TextView tvCarNoPrice;
    @BindView(R.id.rb_price)
    RangeBar rbPrice;

    @BindView(R.id.iv_submit)
    ImageView ivSubmit;

    /**
     * 车级presenter
     */
    private SelectCarLevelsPresenter levelsPresenter;

    /**
     * 变速箱presenter
     */
    private SelectCarTransmissionPresenter transmissionPresenter;

    /**
     * 车身presenter
     */
    private SelectCarBodyPresenter bodyPresenter;

    /**
     * 排量presenter
     */
    private SelectCarEmissionPresenter emissionPresenter;

    /**
     * 产地presenter
     */
    private SelectCarCountryPresenter countryPresenter;

    /**
     * 驱动presenter
     * */
    private SelectCarDrivePresenter drivePresenter;

    /**
     * 燃料presenter
     */
    private SelectCarFuelPresenter fuelPresenter;

    /**
     * 座位presenter
     */
    private SelectCarSeatPresenter seatPresenter;

    /***
     * 配置presenter
     */
    private SelectCarConfigurationPresenter configurationPresenter;



    private SelectCarPresenter resultLoader;
    /**
     * Read from the "need_close" argument; when true, the host activity is finished as the result
     * screen opens.
     */
    private boolean needClose;

    /**
     * Single criteria object, passed by reference to every condition presenter and the result
     * activity; the price callback and resetPriceBar write minP/maxP into it.
     */
    private SelectCarController.ParameterHolder parameterHolder;

    /**
     * View inflated from vsMoreConditions; onDestroy saves whether it is visible.
     */
    private View moreConditionsView;

    @Override
    protected void init(Bundle savedInstanceState) {
        // Created before initViews because every presenter built there receives this same
        // instance, and would get null otherwise.
        parameterHolder = new SelectCarController.ParameterHolder();
        initViews();
        initData();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_select_car_by_condition;
    }

    /**
     * The only place that sets the "need_close" argument; initData reads it from getArguments(),
     * which returns null if the fragment was created another way.
     */
    public static SelectCarByConditionFragment newInstance(boolean needClose) {
        Bundle args = new Bundle();
        args.putBoolean("need_close", needClose);
        SelectCarByConditionFragment fragment = new SelectCarByConditionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //保存
        SelectCarController.saveMoreState(moreConditionsView != null && moreConditionsView.getVisibility() == View.VISIBLE);
    }

    private void initData() {
        Bundle arguments = getArguments();
        needClose = arguments.getBoolean("need_close");
        resultLoader = new SelectCarPresenter(this);
        // Restores the price thumbs saved by onIndexChangeListener.
        rbPrice.setThumbIndices(SelectCarController.getLeftThumbPrice(), SelectCarController.getRightThumbPrice());
    }

    // ================================== 初始化view ================================== //

    /**
     * 初始化view
     */
    private void initViews() {
        // Submit stays disabled until showResult reports a non-zero count.
        rlSubmit.setEnabled(false);
        rlSubmit.setOnClickListener(this);

        //常用的条件
        initPriceBar();
        initLevelsPresenter();
        initCountryPresenter();

        // ViewStub.inflate replaces the stub and may be called only once, so initViews must not
        // run twice on the same views.
        moreConditionsView = vsMoreConditions.inflate();

        //更多的条件
        initPresenters();

    }

    /**
     * 初始化价格范围view
     */
    private void initPriceBar() {
        int bgColor = UiUtils.getColorRes(R.color.skin_color_bg_3);
        rbPrice.setBackgroundColor(bgColor);
        rbPrice.setOnRangeBarChangeListener(this);
    }

    /**
     * 重置价格选择
     */
    private void resetPriceBar() {
        // Skips the reset when these views are not bound.
        if (tvCarNoPrice == null || rbPrice == null) {
            return;
        }
        // Thumbs 4 and 120 fall in the open-ended bands of onIndexChangeListener (4 < 5 gives 0,
        // 120 > 100 gives 9999), so the holder is set straight to those no-limit values.
        rbPrice.setThumbIndices(4, 120);
        parameterHolder.maxP = 9999;
        parameterHolder.minP = 0;
    }

    /**
     * 配置左右的滑动值
     */
    @Override
    public void onIndexChangeListener(RangeBar rangeBar, int leftThumbIndex, int rightThumbIndex, boolean canClick) {
        // Left indices below 5 mean no lower bound (0), and right indices above 100 mean no upper
        // bound (9999); other indices are used as they are.
        parameterHolder.minP = leftThumbIndex < 5 ? 0 : leftThumbIndex;
        parameterHolder.maxP = rightThumbIndex > 100 ? 9999 : rightThumbIndex;

        // Both bounds open gives the no-price text; only a maximum gives e.g. "30" plus
        // ten_thousand_down; only a minimum gives e.g. "10" plus ten_thousand_up; left 10 and
        // right 30 give "10-30" plus ten_thousand.
        String content = (parameterHolder.minP == 0 && parameterHolder.maxP == 9999) ?
                UiUtils.getStringRes(R.string.select_car_no_price)
                : (parameterHolder.minP == 0) ?
                parameterHolder.maxP + UiUtils.getStringRes(R.string.ten_thousand_down)
                : (parameterHolder.maxP == 9999) ?
                parameterHolder.minP + UiUtils.getStringRes(R.string.ten_thousand_up)
                : parameterHolder.minP + "-" + parameterHolder.maxP + UiUtils.getStringRes(R.string.ten_thousand);

        tvCarNoPrice.setText(content);

        // The raw indices are saved and a new count requested only when the RangeBar passes
        // canClick; otherwise only the label changes.
        if (canClick) {
            SelectCarController.savePriceRange(leftThumbIndex, rightThumbIndex);
            loadResults();
        }
    }

    /**
     * 初始化更多的条件
     */
    private void initPresenters() {
        //车身
        initBodyPresenter();

        //变速箱
        initTransmissionPresenter();

        //排量
        initEmissionPresenter();

        //驱动
        initDrivePresenter();

        //燃料
        initFuelPresenter();

        //座位数
        initSeatPresenter();

        //车内配置
        initConfigurationPresenter();

    }

    /**
     * Each condition presenter gets this fragment, the shared holder, and this fragment again as
     * its SelectCarGetDataListener, so its changes reach onGetData.
     */
    private void initConfigurationPresenter() {
        configurationPresenter = new SelectCarConfigurationPresenter(this, parameterHolder,this);
    }

    private void initSeatPresenter() {
        seatPresenter = new SelectCarSeatPresenter(this, parameterHolder,this);
    }

    private void initFuelPresenter() {
        fuelPresenter = new SelectCarFuelPresenter(this, parameterHolder,this);
    }

    private void initDrivePresenter() {
        drivePresenter = new SelectCarDrivePresenter(this, parameterHolder,this);
    }

    private void initEmissionPresenter() {
        emissionPresenter = new SelectCarEmissionPresenter(this, parameterHolder,this);
    }

    /**
     * 初始化变速箱
     */
    private void initTransmissionPresenter() {
        transmissionPresenter = new SelectCarTransmissionPresenter(this, parameterHolder, this);
    }

    /**
     * 初始化车身
     */
    private void initBodyPresenter() {
        bodyPresenter = new SelectCarBodyPresenter(this, parameterHolder, this);
    }

    /**
     * 初始化国别
     */
    private void initCountryPresenter() {
        countryPresenter = new SelectCarCountryPresenter(this, parameterHolder, this);
    }


    /**
     * 初始化车级
     */
    private void initLevelsPresenter() {
        levelsPresenter = new SelectCarLevelsPresenter(this, parameterHolder, this);
    }

    @Override
    public void onGetData() {
        // Reached from any condition presenter; requests a new count for the current holder
        // contents.
        loadResults();
    }

    // ================================== click ================================== //

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_submit:
                // The result screen is still opened after finishing the host, so both actions
                // happen on one tap.
                if (needClose) {
                    mActivity.finish();
                }

                FastEvent.Select.byConditionBottomClick();

                //点击后,需要跳转
                SelectCarResultActivity.openActivity(
                        mActivity,
                        parameterHolder
                );

                break;

            case R.id.tv_configuration_clear:
                //清空配置
                if (configurationPresenter != null) {
                    configurationPresenter.resetView();
                    // Reloads so that the count matches the cleared configuration.
                    loadResults();
                }
                break;


        }
    }

    // ================================== 重置条件 ================================== //

    /**
     * 重置更多的条件
     */
    private void resetPresenters() {
        // Null checks let this run before the presenters exist; transmission and drive also clear
        // their secondary views through resetSubView.
        if (bodyPresenter != null) {
            bodyPresenter.resetView();
        }

        if (transmissionPresenter != null) {
            transmissionPresenter.resetView();
            transmissionPresenter.resetSubView();
        }

        if (emissionPresenter != null) {
            emissionPresenter.resetView();
        }

        if (drivePresenter != null) {
            drivePresenter.resetView();
            drivePresenter.resetSubView();
        }

        if (fuelPresenter != null) {
            fuelPresenter.resetView();
        }

        if (seatPresenter != null) {
            seatPresenter.resetView();
        }

        if (configurationPresenter != null) {
            configurationPresenter.resetView();
        }


    }

    /**
     * 重置条件
     */
    public void resetAll() {
        // Returns early when the fragment is not attached, so bound views may be absent.
        if (!isAdded()) {
            return;
        }
        // No reload follows, so the bar stays on this prompt until a condition or the price
        // changes again.
        showPleaseSetConditions();

        if (levelsPresenter != null) {
            levelsPresenter.resetView();
            levelsPresenter.resetSubView();
        }
        if (countryPresenter != null) {
            countryPresenter.resetView();
        }

        resetPresenters();

        resetPriceBar();
    }

    /**
     * 请设置条件
     */
    private void showPleaseSetConditions() {
        tvSubmit.setText(R.string.select_car_please_set_conditions);
        pbLoading.setVisibility(View.GONE);
        ivSubmit.setVisibility(View.GONE);
        rlSubmit.setEnabled(false);
    }

    /**
     * 加载条件
     */
    private void showLoadingConditions() {
        // Of the four submit-bar states, only showResult enables rlSubmit and shows ivSubmit, and
        // only this one shows the progress bar.
        tvSubmit.setText(R.string.select_car_load_conditions);
        pbLoading.setVisibility(View.VISIBLE);
        ivSubmit.setVisibility(View.GONE);
        rlSubmit.setEnabled(false);
    }

    /**
     * 设置结果
     */
    private void showResult(String serialCount) {
        tvSubmit.setText(String.format(UiUtils.getStringRes(R.string.select_car_load_result), serialCount));
        pbLoading.setVisibility(View.GONE);
        ivSubmit.setVisibility(View.VISIBLE);
        rlSubmit.setEnabled(true);
    }

    /**
     * 没有结果
     */
    private void showNoResult() {
        tvSubmit.setText(R.string.select_car_no_result);
        pbLoading.setVisibility(View.GONE);
        ivSubmit.setVisibility(View.GONE);
        rlSubmit.setEnabled(false);
    }


    /*================================== 加载选车结果 ==================================*/

    /**
     * 加载结果
     */
    private void loadResults() {
        // Disables submit before the request, so an outdated count cannot be submitted while a new
        // one loads.
        showLoadingConditions();
        resultLoader.loadSelectCar(parameterHolder, 0, 0);
    }


    @Override
    public void showSelectCar(SelectCarModel result) {
        // A null, empty or "0" count shows no result; any other string, e.g. "12", is formatted
        // into select_car_load_result and enables submit.
        String serialCount = result.serialCount;

        if (TextUtils.isEmpty(serialCount)
                || TextUtils.equals("0", serialCount)) {
            //没有结果
            showNoResult();

        } else {
            showResult(serialCount);
        }
    }


}
