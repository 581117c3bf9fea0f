/*
 * Hosts the car-selection fragment under a title bar whose style depends on the launch source in
 * the intent. A source of 0, which is also the default when no extra is set, gives the home
 * screen: a search button and show-time reporting. Any other value gives a plain picker title. A
 * back press first closes the fragment's sliding layer.
 */
package com.drarono.fastautoeasy;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.drarono.fastautoeasy.activities.SearchCarActivity;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.events.FastEvent;
import com.drarono.fastautoeasy.fragment.SelectCarFragment;
import com.drarono.fastautoeasy.view.TitleView;

/**
 * 选车首页: hosts SelectCarFragment. Opened with a launch source of 1, 2 or 5 it is the car
 * picker for the compare list, the calculator or the side-by-side compare.
 */
public class MainActivity extends BaseFragmentActivity {
    public static final String KEY_LAUNCH_FROM = "launch_from";

    private TitleView mTitleView;
    private SelectCarFragment selectCarFragment;
    private long resumeTime;

    /**
     * The launch source passed here is read back from the intent in initView and again in onPause.
     */
    public static void openActivity(Context context, int launchFrom) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(KEY_LAUNCH_FROM, launchFrom);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comm_activity_fragment;
    }

    @Override
    protected void initView() {
        mTitleView = (TitleView) findViewById(R.id.title_view);
        int launchFrom = getIntent().getIntExtra(KEY_LAUNCH_FROM, 0);
        // Only the home screen calls disableWipe and gets the search button, which logs a search
        // click before it opens SearchCarActivity.
        if (launchFrom == 0) {
            disableWipe();
            mTitleView.setLayoutFlag(TitleView.TITLE_STYLE9);
            mTitleView.setCenterTitieText(R.string.app_name);
            mTitleView.setRightTxtBtnText(R.string.search);
            mTitleView.setRightTxtBtnClickEvent(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FastEvent.Home.searchClick();
                    SearchCarActivity.openActivity(MainActivity.this);
                }
            });
        } else {
            mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
            mTitleView.setCenterTitieText(R.string.select_car);
        }
        // The fragment receives the same launch source that chose the title bar.
        selectCarFragment = SelectCarFragment.newInstance(launchFrom);
        replaceFragment(R.id.fragment_container, selectCarFragment);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The start of the span that onPause reports for the home screen.
        resumeTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getIntent().getIntExtra(KEY_LAUNCH_FROM, 0) == 0) {
            // Show time is the pause time minus the last resume time. Example: resumed at 10,000
            // ms and paused at 13,500 ms reports 3,500 ms. Only home-screen visits are reported.
            FastEvent.Home.homePageShowTime(System.currentTimeMillis() - resumeTime);
        }
    }

    @Override
    public void onBackPressed() {
        // An open sliding layer takes the back press, so the activity stays. Only when the layer
        // is closed does the press go on to the default back handling.
        if (selectCarFragment != null && selectCarFragment.isSlidingLayerOpened()) {
            selectCarFragment.closeSlidingLayer();
            return;
        }
        super.onBackPressed();
    }
}
