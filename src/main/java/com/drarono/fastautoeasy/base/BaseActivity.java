/*
 * Base for activities: onCreate sets the layout a subclass names, binds views, then calls
 * initView. Subclasses register Rx disposables and Retrofit calls, which onDestroy releases along
 * with the view bindings and any presenter the subclass returns. Resume and pause are reported to
 * MobclickAgent.
 */
package com.drarono.fastautoeasy.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.drarono.easy.base.BasePresenter;

import java.util.Arrays;
import java.util.HashSet;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    private io.reactivex.disposables.CompositeDisposable mDisponsables = new io.reactivex.disposables.CompositeDisposable();

    private HashSet<retrofit2.Call> mCalls = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A layout id of 0 skips setContentView, but binding and initView still run.
        if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        unbinder = ButterKnife.bind(this);
        initView();
    }

    public void addDisponsable(io.reactivex.disposables.Disposable... disponsable) {
        mDisponsables.addAll(disponsable);
    }

    public void addCall(retrofit2.Call... call) {
        mCalls.addAll(Arrays.asList(call));
    }

    protected abstract void initView();

    protected abstract int getLayoutId();

    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

	@Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Subclasses return their presenter here so onDestroy can destroy it; null means there is
     * none.
     */
    public BasePresenter getDisponsablePresenter() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // clear() disposes every registered disposable; the calls are then cancelled and the set
        // emptied.
        mDisponsables.clear();
        for (retrofit2.Call call : mCalls) {
            call.cancel();
        }
        mCalls.clear();
        if (null != getDisponsablePresenter()) {
            getDisponsablePresenter().destroy();
        }
    }

    public boolean isActive() {
        // True until finish() has been called or the activity is otherwise finishing.
        return !isFinishing();
    }
}
