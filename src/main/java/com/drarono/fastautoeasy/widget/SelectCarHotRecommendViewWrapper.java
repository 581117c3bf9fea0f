/*
 * Builds a grid of preset car-search shortcuts and sends each tapped cell to a result screen or to
 * the condition-filter screen. Callers create it from a fragment, call initView, then add the view
 * from getRootView() to a container themselves. Tapping cell 0, 1 or 2 fills a fresh
 * SelectCarController.ParameterHolder, saves it, and opens SelectCarResultActivity with it. Cell 3
 * opens SelectCarByConditionActivity without building any parameters.
 */
package com.drarono.fastautoeasy.widget;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.activities.SelectCarByConditionActivity;
import com.drarono.fastautoeasy.activities.SelectCarResultActivity;
import com.drarono.fastautoeasy.adapter.MasterQuickAdapter;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.controller.SelectCarController;
import com.drarono.fastautoeasy.events.FastEvent;
import com.drarono.fastautoeasy.util.UiUtils;

public class SelectCarHotRecommendViewWrapper {

    private BaseFragmentActivity mActivity;
    private Fragment mFragment;
    @BindView(R.id.grid_view_select_car)
    GridView mSelectCarGridView;

    private String[] mSelectCarNames;
    private MasterQuickAdapter mMasterQuickAdapter;

    private ViewGroup mParentView;
    private View mRootView;

    public static SelectCarHotRecommendViewWrapper newInstance(Fragment fragment, ViewGroup viewGroup) {
        return new SelectCarHotRecommendViewWrapper(fragment, viewGroup);
    }

    public SelectCarHotRecommendViewWrapper(Fragment fragment, ViewGroup parentView) {
        mFragment = fragment;
        // The cast throws ClassCastException unless the host activity is a BaseFragmentActivity.
        // getActivity() is read only once, so create the wrapper while the fragment is attached.
        mActivity = (BaseFragmentActivity) fragment.getActivity();
        mParentView = parentView;
    }

    public void initView() {
        // With attachToRoot false, the parent only supplies layout params; the caller still has to
        // add getRootView() to a container.
        mRootView = LayoutInflater.from(mActivity).inflate(R.layout.view_select_car_hot_recommend, mParentView, false);
        // Binding has to happen after inflation and before initSelectCarView, because
        // mSelectCarGridView stays null until it is bound.
        ButterKnife.bind(this, mRootView);
        initSelectCarView();
    }

    /**
     * Returns null until initView has run.
     */
    public View getRootView() {
        return mRootView;
    }

    private void initSelectCarView() {
        // The order of names in this array resource must match the positions handled in
        // SelectCarClick: the cell shown at index 0 triggers case 0, and so on.
        mSelectCarNames = UiUtils.getStringArrayRes(R.array.list_select_car_parame);
        mMasterQuickAdapter = new MasterQuickAdapter(mSelectCarNames);
        mSelectCarGridView.setAdapter(mMasterQuickAdapter);
        mSelectCarGridView.setOnItemClickListener(new SelectCarClick());
    }

    private class SelectCarClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            SelectCarController.ParameterHolder holder = new SelectCarController.ParameterHolder();
            // A position above 3 matches no case, so the tap does nothing.
            switch (position) {
                case 0:
                    FastEvent.Select.price1Click();
                    // Preset 0 sets only the price bounds, 5 and 10, on an otherwise empty holder.
                    holder.minP = 5;
                    holder.maxP = 10;
                    // Parameters are saved before the result screen opens, so the stored values
                    // match what the screen receives.
                    SelectCarController.saveParams(holder);
                    SelectCarResultActivity.openActivity(mActivity, holder);
                    break;
                case 1:
                    FastEvent.Select.price2Click();
                    holder.minP = 10;
                    holder.maxP = 15;
                    SelectCarController.saveParams(holder);
                    SelectCarResultActivity.openActivity(mActivity, holder);
                    break;
                case 2:
                    FastEvent.Select.price3Click();
                    // Preset 2 sets no price bounds and only suvLevel, from firstValues[7]. That
                    // array therefore needs at least eight entries.
                    holder.suvLevel = SelectCarController.ParameterHolder.CountryOptions.firstValues[7];
                    SelectCarController.saveParams(holder);
                    SelectCarResultActivity.openActivity(mActivity, holder);
                    break;
                case 3:
                    FastEvent.Select.price4Click();
                    SelectCarByConditionActivity.start(mActivity, false);
                    break;
            }
        }
    }
}
