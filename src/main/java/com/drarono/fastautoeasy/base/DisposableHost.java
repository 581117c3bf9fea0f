/*
 * Contract for hosts that hold disposables and report whether their lifecycle is still active.
 */
package com.drarono.fastautoeasy.base;

import io.reactivex.disposables.Disposable;

public interface DisposableHost<T> {

    /**
     * 添加Disposable
     */
    void addDisponsable(Disposable... disponsable);

    /**
     * 返回View/Fragment生命周期标识
     *
     * @return ture为激活状态，false为未激活，或已销毁
     */
    boolean isActive();

}
