/*
 * Base for fragments hosted by a BaseFragmentActivity. onCreateView inflates and binds the view
 * from getLayoutID, and onActivityCreated calls init once the shared handler is set. A child
 * LoadStateFragment, found by a fixed tag, shows loading, failed and reminder states over a
 * container. A second set of methods does the same for a variant with a fake view. Retrofit calls
 * registered with addCall are cancelled in onDestroyView, while disposables and the subclass
 * presenter are released in onDestroy. Calls therefore live only as long as the view, and
 * disposables as long as the fragment.
 */
package com.drarono.fastautoeasy.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.drarono.easy.base.BasePresenter;
import com.drarono.easy.log.Logger;
import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.view.LoadStateFragment;
import com.drarono.fastautoeasy.view.LoadStateFragmentWithFakeView;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    /**
     * 加载进度条fragment添加的tag标签
     */
    private static final String TAG_LOADING = "tag_base_common_loading";
    /**
     * Tag of the fake-view loading fragment, kept separate from TAG_LOADING so each kind can be
     * looked up on its own.
     */
    private static final String TAG_LOADING_WITH_FAKEVIEW = "tag_loading_with_fake";

    /**
     * Set to the concrete subclass name in onCreate and used in the lifecycle log lines.
     */
    protected String LOG_TAG;
    /**
     * fragment所在的activity
     */
    protected BaseFragmentActivity mActivity;
    /**
     * The application-wide handler, which is null until onActivityCreated; removeLoading and
     * removeLoadingwithFake do nothing while it is null.
     */
    protected Handler mHandler;

    /**
     * Saved state captured in onCreateView and handed to init from onActivityCreated.
     */
    private Bundle mBundle;
    //为子类提供复用ButterKnife能力的mUnbinder
    private Unbinder mUnbinder;

    /**
     * Retrofit calls tied to the view's lifetime; because this is a set, a duplicate is stored
     * once.
     */
    private HashSet<retrofit2.Call> mCalls = new HashSet<>();

    /**
     * Disposables tied to the fragment's lifetime, disposed in onDestroy rather than in
     * onDestroyView.
     */
    private io.reactivex.disposables.CompositeDisposable mDisponsables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LOG_TAG = getClass().getSimpleName();
        Log.i("TAG", "onCreate " + LOG_TAG);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching; the fragment manager adds the returned view to the
        // container.
        View view = inflater.inflate(getLayoutID(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        mBundle = savedInstanceState;
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        return view;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mHandler is assigned first, so removeLoading called from init posts its removal.
        mHandler = FastAutoEasyApplication.commonHandler;
        init(mBundle);
    }

    protected abstract int getLayoutID();

    protected abstract void init(Bundle savedInstanceState);

    /**
     * 隐藏某些Fragment，在左右滑动切换Fragment时常用
     */
    protected void hideFragment(FragmentTransaction ft, Fragment[] fragments) {
        for (Fragment fragment : fragments) {
            // Null slots are skipped, so arrays holding fragments not yet created can be passed.
            if (fragment == null) {
                continue;
            }
            ft.hide(fragment);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a BaseFragmentActivity, so this
        // fragment can only be used inside one.
        this.mActivity = (BaseFragmentActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    protected FastAutoEasyApplication getApplicationContext() {
        return FastAutoEasyApplication.getInstance();
    }

    @Override
    public Context getContext() {
        Activity activity = getActivity();
        if (null == activity) {
            return getApplicationContext();
        }
        return activity;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        Log.i("TAG", "onViewStateRestored " + LOG_TAG);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Log.i("TAG", "onSaveInstanceState " + LOG_TAG);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mUnbinder) {
            mUnbinder.unbind();
        }
        // Calls are cancelled here, after unbinding, so they do not outlive the view; the set is
        // emptied so a recreated view starts fresh.
        for (retrofit2.Call call : mCalls) {
            call.cancel();
        }
        mCalls.clear();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clear() disposes all registered disposables but keeps the container usable.
        mDisponsables.clear();
        if (null != getDisponsablePresenter()) {
            getDisponsablePresenter().destroy();
        }
        Log.i("TAG", "onDestroy " + LOG_TAG);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 获取带逗号分隔的三位数字符串
     */
    public String formatDigital(double price) {
        // Rounds to a whole number and groups thousands by the default locale. For example,
        // 1234567.6 becomes 1234568 and prints as 1,234,568 where the locale uses commas, and 0.4
        // prints as 0.
        return String.format(Locale.getDefault(), "%1$,01d", Math.round(price));
    }


    /**
     * 启动加载进度条
     *
     * @param containerViewId      父容器
     * @param tryAgainLoadListener 重新加载的监听器
     */
    protected void addLoading(int containerViewId, LoadStateFragment.LoadErrorTryAgainListener tryAgainLoadListener) {
        logWarnMsg("|loading|---->addLoading called");
        // An existing loading fragment is reused: its listener is replaced and it is switched back
        // to loading instead of a second one being added.
        LoadStateFragment loadingFragment = getLoadingFragment();
        if (loadingFragment != null) {
            loadingFragment.setTryAgainListener(tryAgainLoadListener);
            loadingFragment.changeToLoading();
            return;
        }
        loadingFragment = LoadStateFragment.newInstance();
        loadingFragment.setTryAgainListener(tryAgainLoadListener);
        // Adds the child with a fade animation under TAG_LOADING, which getLoadingFragment later
        // searches for. commit() is not state-loss tolerant, so this must run before the state is
        // saved.
        getChildFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .add(containerViewId, loadingFragment, TAG_LOADING)
                .commit();
    }

    /**
     * Returns null when no loading fragment has been added or when it has already been removed.
     */
    protected LoadStateFragment getLoadingFragment() {
        return (LoadStateFragment) getChildFragmentManager().findFragmentByTag(TAG_LOADING);
    }

    protected void changeToLoadFailed() {
        logWarnMsg("|loading|---->changeToLoadFailed called");
        LoadStateFragment loadingFragment = getLoadingFragment();
        // Acts only on a loading fragment that is both present and attached; otherwise the call is
        // ignored.
        if (loadingFragment != null && loadingFragment.isAdded()) {
            loadingFragment.changeToLoadFailed();
        }
    }

    /**
     * 显示提默状态
     */
    protected void changeToReminder(String message) {
        // Unlike changeToLoadFailed, this checks only that the fragment exists, not that it is
        // attached.
        LoadStateFragment loadingFragment = getLoadingFragment();
        if (null != loadingFragment) {
            loadingFragment.changeToReminder(message);
        }
    }

    protected void changeToLoading() {
        logWarnMsg("|loading|---->changeToLoading called");
        LoadStateFragment loadingFragment = getLoadingFragment();
        if (loadingFragment != null) {
            loadingFragment.changeToLoading();
        }
    }

    private void logWarnMsg(String msg) {
        Logger.warn(msg);
    }


    /**
     * 移除加载进度条
     *
     * @see Runnable
     */
    protected void removeLoading() {
        logWarnMsg("|loading|---->removeLoading called");
        // Removal is posted 300 ms later on the shared handler. If onActivityCreated has not run
        // yet, the handler is null and nothing is removed.
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Skips the removal if this fragment was detached during the 300 ms delay.
                    if (!isAdded()) {
                        return;
                    }
                    LoadStateFragment loadingFragment = getLoadingFragment();
                    if (loadingFragment != null && loadingFragment.isAdded()) {
                        // commitAllowingStateLoss lets the removal go through even if state was
                        // saved during the delay, unlike the commit used when adding.
                        getChildFragmentManager()
                                .beginTransaction()
                                .remove(loadingFragment)
                                .commitAllowingStateLoss();
                    }
                }
            }, 300);
        }
    }

    protected String getTAG() {
        return getClass().getSimpleName();
    }

    private String buildLocationMsg() {
        String msg = null;
        try {
            final StackTraceElement stackTraceElement = (Thread.currentThread().getStackTrace()[4]);
            String name = Thread.currentThread().getName();
            String fileName = stackTraceElement.getFileName();
            int lineNumber = stackTraceElement.getLineNumber();
            String methodName = stackTraceElement.getMethodName();
            msg = name + "--> " + fileName + "--> " + lineNumber + "--> " + methodName;
        } catch (Exception ignored) {
        }
        return msg;
    }

    protected void onHandException(Throwable e) {
    }

    protected void finish() {
        Activity activity = getActivity();
        // Does nothing when the fragment is detached or the activity is already finishing.
        if (activity != null && !activity.isFinishing()) {
            activity.finish();
        }
    }

    public boolean isAvailable() {
        return isAdded();
    }

    protected void startUrlSchema(String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // Starts the intent only if some activity can handle the URL, so an unresolvable
            // scheme is silently ignored; empty or null URLs are ignored too.
            if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
                startActivity(intent);
            }
        }
    }

    protected View bindView(int zLayout, LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(zLayout, container, false);
        // Views bound through this method replace the unbinder that onDestroyView releases.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    protected String getArgument(String name) {
        // getArguments must be non-null because it is dereferenced directly; a missing or empty
        // value comes back as an empty string.
        String value = getArguments().getString(name);
        if (TextUtils.isEmpty(value)) {
            value = "";
        }
        return value;
    }

    protected LoadStateFragmentWithFakeView getLoadingFragmentWithFackView() {
        return (LoadStateFragmentWithFakeView) getChildFragmentManager().findFragmentByTag(TAG_LOADING_WITH_FAKEVIEW);
    }

    /**
     * 启动加载进度条
     * 使用场景：当目标Fragment里有Header和Footer时使用
     *
     * @param containerViewId            父容器
     * @param tryAgainLoadWithFackListen 重新加载的监听器
     */
    protected void addLoadingWithFackView(int containerViewId, LoadStateFragmentWithFakeView.LoadErrorTryAgainListenerWithFake tryAgainLoadWithFackListen) {
        // Follows the same reuse-or-add flow as addLoading, under TAG_LOADING_WITH_FAKEVIEW.
        LoadStateFragmentWithFakeView loadingFragment = getLoadingFragmentWithFackView();
        if (loadingFragment != null) {
            loadingFragment.setTryAgainListener(tryAgainLoadWithFackListen);
            loadingFragment.changeToLoading();
            return;
        }
        loadingFragment = LoadStateFragmentWithFakeView.newInstance();
        loadingFragment.setTryAgainListener(tryAgainLoadWithFackListen);
        getChildFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.fade_in, R.anim.fade_out)
                .add(containerViewId, loadingFragment, TAG_LOADING_WITH_FAKEVIEW)
                .commit();
    }

    /**
     * 移除加载进度条
     *
     * @see Runnable
     */
    protected void removeLoadingwithFake() {
        // Mirrors removeLoading for the fake-view loader: a 300 ms delayed removal that needs
        // mHandler to be set.
        if (mHandler != null) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isAdded()) {
                        return;
                    }
                    LoadStateFragmentWithFakeView loadingFragment = getLoadingFragmentWithFackView();
                    if (loadingFragment != null && loadingFragment.isAdded()) {
                        getChildFragmentManager()
                                .beginTransaction()
                                .remove(loadingFragment)
                                .commitAllowingStateLoss();
                    }
                }
            }, 300);
        }
    }

    protected void changeToLoadFailedwithFake() {
        LoadStateFragmentWithFakeView loadingFragment = getLoadingFragmentWithFackView();
        if (loadingFragment != null && loadingFragment.isAdded()) {
            loadingFragment.changeToLoadFailed();
        }
    }

    /**
     * 显示提默状态
     */
    protected void changeToReminderwithFake(String message) {
        LoadStateFragmentWithFakeView loadingFragment = getLoadingFragmentWithFackView();
        if (null != loadingFragment) {
            loadingFragment.changeToReminder(message);
        }
    }

    public void addCall(retrofit2.Call... call) {
        mCalls.addAll(Arrays.asList(call));
    }

    public void addDisponsable(io.reactivex.disposables.Disposable... disponsable) {
        mDisponsables.addAll(disponsable);
    }

    public boolean isActive() {
        // True while the fragment is attached to its activity; isAvailable returns the same value.
        return isAdded();
    }

    /**
     * Subclasses return their presenter so onDestroy can destroy it; null means there is none.
     */
    public BasePresenter getDisponsablePresenter() {
        return null;
    }

}
