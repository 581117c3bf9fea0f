/*
 * Hosts SelectCarByConditionFragment under a title bar with cancel and reset buttons, and the
 * reset button forwards to that fragment. The fragment is created in initTitleBar from the
 * need_close extra. The static launchMode and that same extra together decide whether finish plays
 * a slide-down exit, and only a launch through startFromDown sets both.
 */
package com.drarono.fastautoeasy.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.fragment.SelectCarByConditionFragment;
import com.drarono.fastautoeasy.util.ActivityTransition;
import com.drarono.fastautoeasy.view.TitleView;

public class SelectCarByConditionActivity extends BaseFragmentActivity {
    private SelectCarByConditionFragment conditionFragment;
    private boolean needClose;
    /**
     * Static, so it outlives any single instance; only startFromDown sets it to 1, start clears it.
     */
    private static int launchMode;

    @Override
    protected void initView() {
        prepareWindow();
        setContentViewWithTitleBar();
        initTitleBar();
    }

    /**
     * The base class clears the window background; this screen slides in over others, so it gets
     * a plain white one.
     */
    private void prepareWindow() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    public static void start(Activity activity, boolean needClose) {
        launchMode = 0;
        Intent intent = new Intent(activity, SelectCarByConditionActivity.class);
        intent.putExtra("need_close",needClose);
        // With SINGLE_TOP and CLEAR_TOP, an instance already in the task has the activities above
        // it closed and is reused instead of a second one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void startFromDown(Activity activity) {
        // start resets launchMode to 0, so setting it to 1 must come after that call; the slide-up
        // enter transition follows startActivity.
        start(activity, true);
        launchMode = 1;
        ActivityTransition.enterSlideUp(activity);
    }

    private void initTitleBar() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE7);
        titleView.setLeftTxtBtnText(R.string.comm_cancel);
        titleView.setLeftTxtBtnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleView.setCenterTitieText(R.string.select_car_title_label);
        titleView.setRightTxtBtnText(R.string.select_car_reset);
        titleView.setRightTxtBtnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (conditionFragment != null) {
                    conditionFragment.resetAll();
                }
            }
        });
        // needClose is read here during initView, so finish later sees the value from the intent
        // that created this instance.
        needClose = getIntent().getBooleanExtra("need_close", false);
        conditionFragment  = SelectCarByConditionFragment.newInstance(needClose);
        replaceFragment(R.id.base_container, conditionFragment);
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation runs after super.finish and only for a slide-up launch; a screen
        // opened through start(activity, true) finishes without it.
        if (launchMode == 1 && needClose) {
            ActivityTransition.exitSlideDown(this);
        }
    }
}
