/*
 * Shows the comparison of all cars ticked for comparison, by hosting a CarTypeParamFragment driven
 * by a CarTypeParamPresenter built from the ids CarInfoDao returns. initView sets up the
 * orientation-dependent title bars and then loads the fragment. onNewIntent reloads the ids into
 * the existing fragment and presenter when they exist. Through CompareFCConnector, the fragment
 * side can switch the empty view on or off and update the car count in the title.
 */
package com.drarono.fastautoeasy.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.db.dao.CarInfoDao;
import com.drarono.fastautoeasy.fragment.CarTypeParamFragment;
import com.drarono.fastautoeasy.presenter.CarTypeParamPresenter;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.model.CompareFCConnector;
import com.drarono.fastautoeasy.view.TitleView;

import java.util.List;

public class CarCompareResultActivity extends BaseFragmentActivity implements View.OnClickListener, CompareFCConnector {
    private static final String TAG = CarCompareResultActivity.class.getSimpleName();

    private TitleView titleView3;
    private View horTitleView;

    private View emptyView;
    private int orientation;
    private boolean isLandscape;

    private CarTypeParamFragment paramFragment;
    private List<String> compareIds;
    private CarTypeParamPresenter presenter;
    /**
     * Starts the activity with a plain intent carrying no flags or extras; the ids are read from
     * CarInfoDao instead.
     */
    public static void openActivity(Activity context) {
        Intent intent = new Intent(context, CarCompareResultActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_car_compare_result;
    }

    @Override
    protected void initView() {
        // Must run before loadCompareFragment, which writes to titleView3, assigned in
        // initTitleView.
        initOrientation();
        loadCompareFragment();
    }

    /**
     * Handles delivery to an existing instance: re-reads the ids, reuses or creates the fragment
     * and presenter, and hands the new ids to the presenter. An empty id list leaves the title
     * text as it was.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        Log.d(TAG, "onNewIntent: ");
        compareIds = CarInfoDao.getInstance().queryAllCompareIds(true);
        if (!CollectionUtils.isEmpty(compareIds)) {
            titleView3.setCenterTitieText(UiUtils.getStringRes(R.string.modelcompare_title)
                    + "(" + compareIds.size() + ")");
        }

        if (paramFragment == null) {
            paramFragment = CarTypeParamFragment.newInstance();
        }

        if (presenter == null) {
            presenter = new CarTypeParamPresenter(paramFragment, compareIds);
        } else {
            presenter.setCarIds(compareIds);
        }

        // A fragment that is not yet attached is added to the container; an attached one reloads
        // its data so the presenter's new ids take effect.
        if (!paramFragment.isAdded()) {
            replaceFragment(R.id.fragment_container, paramFragment);
        } else {
            paramFragment.reloadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Always builds a fresh fragment and presenter. The presenter receives the fragment in its
     * constructor, so the fragment's presenter link is in place before the fragment is shown.
     */
    private void loadCompareFragment() {
        compareIds = CarInfoDao.getInstance().queryAllCompareIds(true);
        if (!CollectionUtils.isEmpty(compareIds)) {
            titleView3.setCenterTitieText(UiUtils.getStringRes(R.string.modelcompare_title)
                    + "(" + compareIds.size() + ")");
        }

        paramFragment = CarTypeParamFragment.newInstance();
        presenter = new CarTypeParamPresenter(paramFragment, compareIds);
        replaceFragment(R.id.fragment_container, paramFragment);
    }
    
    private void initOrientation() {
        // The orientation is stored for initTitleView; onConfigurationChanged later overwrites it,
        // while isLandscape is set only here.
        orientation = getResources().getConfiguration().orientation;
        isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;

        emptyView = findViewById(R.id.compare_empty_car);
        emptyView.findViewById(R.id.compare_txt_addcar).setOnClickListener(this);

        initTitleView();
    }

    private void initTitleView() {
        titleView3 = (TitleView) findViewById(R.id.title_view);
        titleView3.setLayoutFlag(TitleView.TITLE_STYLE1);

        // The landscape title bar has its own back button, handled in onClick, which simply
        // finishes the activity.
        horTitleView = findViewById(R.id.compare_hor_title);
        findViewById(R.id.left_img_btn_hor).setOnClickListener(this);
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            titleView3.setVisibility(View.GONE);
            horTitleView.setVisibility(View.VISIBLE);
        } else {
            titleView3.setVisibility(View.VISIBLE);
            horTitleView.setVisibility(View.GONE);
        }
    }
    
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img_btn_hor:
                finish();
                break;
            case R.id.compare_txt_addcar:
                presenter.onAddCarClick();
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the activity handles the rotation itself instead of being recreated. Any
     * orientation other than landscape or portrait leaves both title bars as they were.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        orientation = newConfig.orientation;
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            titleView3.setVisibility(View.GONE);
            horTitleView.setVisibility(View.VISIBLE);
        } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            titleView3.setVisibility(View.VISIBLE);
            horTitleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwards results explicitly, so the fragment receives them even when they are delivered
        // to the activity.
        if (paramFragment != null) {
            paramFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void notifyNoCarLeft(boolean noCarLeft) {
        emptyView.setVisibility(noCarLeft ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showNewSizeOfCompareCars(int size) {
        if (titleView3 != null) {
            titleView3.setCenterTitieText(UiUtils.getStringRes(R.string.modelcompare_title) + "(" + size + ")");
        }
    }
}
