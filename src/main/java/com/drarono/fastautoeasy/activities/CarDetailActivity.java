/*
 * Shows the parameter sections of one car, identified by the "carid" and "name" intent extras.
 * initView reads the extras, sets up the title bar and list footer, then creates a
 * CarDetailPresenter and asks it to load the car. The presenter later calls showListData to fill
 * the pinned-header list. A floating category button opens a popup grid of section names, and
 * tapping a name scrolls the list to that section.
 */
package com.drarono.fastautoeasy.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.adapter.CarParamAdapter;
import com.drarono.fastautoeasy.adapter.CarParamsSectionAdapter;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.presenter.CarDetailPresenter;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.fragment.CarsRankListFragment;
import com.drarono.fastautoeasy.util.ToastUtil;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.model.CarDetailParamsLineColor;
import com.drarono.fastautoeasy.model.CarParamsLineBaseData;
import com.drarono.fastautoeasy.model.CarParamsViewPool;
import com.drarono.fastautoeasy.view.TitleView;
import com.drarono.fastautoeasy.widget.NoScrollGridView;
import com.drarono.fastautoeasy.widget.PinnedHeaderListView2;

import java.util.List;

public class CarDetailActivity extends BaseFragmentActivity {

    @BindView(R.id.view_car_detail_layout)
    LinearLayout viewCarDetailLayout;
    @BindView(R.id.title_view)
    TitleView titleView;

    @BindView(R.id.pull_to_refresh_listview_cartypelist)
    PinnedHeaderListView2 mListView;
    @BindView(R.id.car_catory_btn)
    ImageView mSelectCategoryBtn;
    private CarDetailPresenter presenter;
    private CarParamsViewPool paramsViewPool;
    private CarParamsSectionAdapter adapter;
    private PopupWindow popupWindow;
    private String carId;
    private String carName;

    /**
     * The extra keys must match those read back in initView.
     */
    public static void open(Activity activity, String carId, String carName) {
        Intent intent = new Intent(activity, CarDetailActivity.class);
        intent.putExtra("carid", carId);
        intent.putExtra("name", carName);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_detail_new;
    }

    @Override
    protected void initView() {
        carId = getIntent().getStringExtra("carid");
        carName = getIntent().getStringExtra("name");
        initTitleBar();
        loadCarDetail();
    }

    /**
     * The presenter is created before the checks, so it exists even on the early returns. If carId
     * is empty or there is no network, a toast is shown and no adapter is set, so adapter stays
     * null; showCategoryPopup checks for that case.
     */
    private void loadCarDetail() {
        presenter = new CarDetailPresenter(this);
        if (TextUtils.isEmpty(carId)) {
            ToastUtil.showToast("车型数据异常！");
            return;
        }
        if (!CarsRankListFragment.isNetworkConnected(FastAutoEasyApplication.getInstance().getApplicationContext())) {
            ToastUtil.showToast("您的网络出错啦！");
            return;
        }
        paramsViewPool = new CarParamsViewPool();
        adapter = new CarParamsSectionAdapter(null, paramsViewPool);
        mListView.setAdapter(adapter);
        presenter.loadDetail(carId);
    }

    /**
     * Also adds the note footer; this happens before loadCarDetail calls setAdapter, the order
     * ListView expected for footers on older platform versions.
     */
    private void initTitleBar() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE3);
        titleView.setCenterTitieText(carName);
        titleView.setRightTxtBtnVisable(false);
        titleView.setViewLine(false);
        TextView textView = new TextView(this);
        textView.setTextColor(UiUtils.getColorRes(R.color.skin_color_tx_3));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        // Converts 10 dp to pixels for equal padding on all four sides of the footer.
        int padding = UiUtils.dpToPx(10);
        textView.setText(R.string.text_car_params_bottom_desc);
        textView.setPadding(padding, padding, padding, padding);
        mListView.addFooterView(textView);
    }

    public void showEmpty(String msg) {

    }

    /**
     * If the car has colour cells, a "body colour" row is inserted as the first section of the
     * caller's list. For example, [engine, chassis] becomes [colour, engine, chassis], and the
     * adapter then shows all of them.
     */
    public void showListData(List<String> mLineCells, List<CarParamsLineBaseData> list) {
        if (!CollectionUtils.isEmpty(mLineCells)) {
            CarDetailParamsLineColor mData = new CarDetailParamsLineColor();
            mData.mGroupName = "车身颜色";
            mData.mLineCells = mLineCells;
            list.add(0, mData);
        }
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.car_catory_btn)
    public void onViewClick() {
        showCategoryPopup();
    }

    /**
     * Builds a grid of the adapter's section names and shows it as a popup near the bottom-right
     * of the screen, offset by two dimension resources. It returns without showing anything when
     * there is no adapter or there are no names.
     */
    private void showCategoryPopup() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.comm_popup_window, null);
        NoScrollGridView gv = (NoScrollGridView) contentView.findViewById(R.id.car_popup_gv);
        gv.setOnItemClickListener(itemClickListener);
        CarParamAdapter paramAdapter = new CarParamAdapter(this);
        if (adapter == null || UiUtils.isEmptyArray(adapter.getGroupNames())) {
            return;
        }
        paramAdapter.setItemArray(adapter.getGroupNames());
        gv.setAdapter(paramAdapter);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set because PopupWindow needs one for outside taps to dismiss
        // it on older platform versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        int margin_bottom = (int) this.getResources().getDimension(R.dimen.car_catory_margin_bottom);
        int margin_popuw_right = (int) this.getResources().getDimension(R.dimen.car_catory_margin_popuw_right);
        popupWindow.showAtLocation(mSelectCategoryBtn, Gravity.RIGHT | Gravity.BOTTOM, margin_popuw_right, margin_bottom);
    }

    /**
     * Turns the tapped grid position into a list position with getGroupPosition, scrolls there and
     * closes the popup. Exceptions from setSelection are only printed, and the popup is only
     * touched while the activity is not finishing.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            int sectionPos = adapter.getGroupPosition(position);
            if (position != -1) {
                try {
                    mListView.setSelection(sectionPos);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!CarDetailActivity.this.isFinishing()) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }

        }
    };

}
