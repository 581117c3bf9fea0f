/*
 * Base for fragment-hosting activities that adds a swipe-to-close gesture, an optional title bar
 * around the content, and shared setup. onCreate first runs the BaseActivity setup. It then clears
 * the window background, hides the framework action bar, and builds the gesture detector that
 * dispatchTouchEvent feeds. A right swipe finishes the activity unless wiping is disabled. The
 * setContentViewWithTitleBar variants install a layout with a TitleView and a FrameLayout
 * container that receives the content.
 */
package com.drarono.fastautoeasy.base;

import android.app.ActionBar;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.gesture.WipeGestureListener;
import com.drarono.fastautoeasy.view.TitleView;

public abstract class BaseFragmentActivity extends BaseActivity implements WipeGestureListener.OnWipeListener {
    private static final String TAG = BaseFragmentActivity.class.getSimpleName();
    public static final String FROM = "from";
    private FrameLayout baseContainer;
    public WipeGestureListener wipeRightGestureListener;
    protected GestureDetector gestureDetector;
    protected Context context;
    private boolean wipeable = true;
    private boolean started = true;
    /**
     * True until the first onStart completes, so subclasses can tell the first start from later
     * ones.
     */
    public boolean isFirstStart = true;
    protected Handler handler;
    protected TitleView titleView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.i("TAG", "onCreate " + getClass().getSimpleName());
        // super.onCreate sets the layout and calls initView before the handler, context and
        // gesture detector below are assigned, so initView cannot rely on them.
        super.onCreate(savedInstanceState);
        if (shouldClearWindowBackground()) {
            getWindow().setBackgroundDrawable(null);
        }
        handler = FastAutoEasyApplication.commonHandler;
        // The framework action bar is hidden on API levels above 11; any failure is printed and
        // ignored.
        if (Build.VERSION.SDK_INT > 11) {
            try {
                ActionBar actionBar = getActionBar();
                if (actionBar != null) {
                    actionBar.hide();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        context = this;
        wipeRightGestureListener = new WipeGestureListener(this);
        // The detector reports gestures to wipeRightGestureListener, which is given this activity
        // as its OnWipeListener.
        gestureDetector = new GestureDetector(this, wipeRightGestureListener);
    }

    protected void onStart() {
        if (!started) {
            started = true;
        }
        super.onStart();

        if (isFirstStart) {
            isFirstStart = false;
        }
    }

    /**
     * 返回当前进程名
     */
    public static String getAppName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Matches this process's pid against the running processes and returns null if none
        // matches.
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            try {
                if (info.pid == pid) {
                    processName = info.processName;
                    break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return processName;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        System.gc();
    }

    /**
     * 加载标题栏,装入内容View
     * @param layoutResID 内容View
     */
    public void setContentViewWithTitleBar(int layoutResID) {
        // Replaces any content view with the title-bar layout. The requested layout is inflated
        // straight into its container; a missing resource is printed and leaves the container
        // empty.
        super.setContentView(R.layout.activity_base_with_title);
        baseContainer = (FrameLayout) findViewById(R.id.base_container);
        titleView = (TitleView) findViewById(R.id.title_view);
        try {
            LayoutInflater.from(this).inflate(layoutResID, baseContainer, true);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载标题栏,装入内容View
     */
    public void setContentViewWithTitleBar(View contentView) {
        super.setContentView(R.layout.activity_base_with_title);
        baseContainer = (FrameLayout) findViewById(R.id.base_container);
        titleView = (TitleView) findViewById(R.id.title_view);
        // A null view leaves the container empty; any other view fills the container.
        if (contentView != null) {
            baseContainer.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setContentViewWithTitleBar() {
        // Installs only the frame; callers add content through getBaseContainer.
        super.setContentView(R.layout.activity_base_with_title);
        baseContainer = (FrameLayout) findViewById(R.id.base_container);
        titleView = (TitleView) findViewById(R.id.title_view);
    }

    /**
     * Null until one of the setContentViewWithTitleBar methods has run.
     */
    public FrameLayout getBaseContainer() {
        return baseContainer;
    }

    /**
     * 默认只允许向右滑动隐藏Activity，其他滑动方向需要子类Activity重写相关方法实现
     */
    @Override
    public void onWipeToRight() {
        finish();
    }

    @Override
    public void onWipeToLeft() {

    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean flag = true;
        // When wiping is enabled and the detector claims the event, an ACTION_UP is consumed here
        // and never reaches the views; other actions still go to super.
        if (wipeable && gestureDetector != null && gestureDetector.onTouchEvent(event)) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                return flag;
            }
        }

        try {
            // Exceptions thrown while dispatching to the view tree are printed and reported as
            // unhandled (false).
            flag = super.dispatchTouchEvent(event);
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }

        return flag;
    }

    /**
     * 禁止滑动功能
     */
    protected void disableWipe() {
        this.wipeable = false;
    }

    public void setWipeable(boolean wipeable) {
        this.wipeable = wipeable;
    }

    /**
     * 是否应该清空窗口背景
     */
    protected boolean shouldClearWindowBackground() {
        // Subclasses return false to keep the theme's window background.
        return true;
    }

    @Override
    public FastAutoEasyApplication getApplicationContext() {
        return FastAutoEasyApplication.getInstance();
    }

    protected void replaceFragment(int containerRes, Fragment fragment) {
        // commit() throws if called after the state is saved, so this must run before
        // onSaveInstanceState.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(containerRes, fragment)
                .commit();
    }

}
