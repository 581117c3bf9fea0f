/*
 * Base class for the car filter option groups: each subclass finds its option views in the
 * fragment's view, and the two nested click listeners route taps back into it. A tap on a main
 * option calls addClickEvent, then selectView, then getData through the listener. A tap on a popup
 * option also closes the popup afterwards. The fragment, the filter holder and the listener are
 * shared by all these calls.
 */
package com.drarono.fastautoeasy.view;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarono.fastautoeasy.controller.SelectCarController;
import com.drarono.fastautoeasy.fragment.SelectCarByConditionFragment;

import java.util.HashSet;
import java.util.Set;

public abstract class SelectCarPresenter {
    protected final SelectCarByConditionFragment fragment;
    protected View view;
    protected SelectCarGetDataListener listener;
    protected SelectCarController.ParameterHolder holder;
    protected Set<View> folderViews = new HashSet<>();
    protected TextView[] textViews;
    protected PopupWindow popupWindow;
    protected TextView[] textSubViews;
    protected View popupBg;

    /**
     * The view comes from fragment.getView(), so the fragment must already have its view when this
     * runs. initView runs before initSubView. Both run before any subclass constructor body, so
     * subclass fields set in their declarations or constructors are not yet assigned inside them.
     */
    public SelectCarPresenter(SelectCarByConditionFragment fragment,
                              SelectCarController.ParameterHolder holder, SelectCarGetDataListener listener) {
        this.fragment = fragment;
        this.view = fragment.getView();
        this.holder = holder;
        this.listener = listener;
        initView();
        initSubView();
    }

    public abstract void initSubView();

    public abstract void initView();

    public abstract void resetView();

    public abstract void resetSubView();

    protected void getData() {
        if (listener != null)
            listener.onGetData();
    }

    /**
     * Empty hook that both click listeners call before selection handling; subclasses may override
     * it.
     */
    public void addClickEvent(View v) {

    }

    public abstract void selectView(View v);

    public abstract void selectSubView(View v);

    public abstract void showPopupWindow();

    protected static class MySubClickListener implements View.OnClickListener {

        private SelectCarPresenter presenter;

        public MySubClickListener(SelectCarPresenter presenter) {
            this.presenter = presenter;
        }

        /**
         * Order matters: the selection updates the holder before getData asks for new results, and
         * only then is the popup closed.
         */
        @Override
        public void onClick(View v) {
            presenter.addClickEvent(v);
            presenter.selectSubView(v);
            presenter.getData();
            presenter.popupWindow.dismiss();
        }
    }

    protected static class MyClickListener implements View.OnClickListener {
        private SelectCarPresenter presenter;

        public MyClickListener(SelectCarPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onClick(View v) {
            presenter.addClickEvent(v);
            presenter.selectView(v);
            // Views in folderViews open a popup instead of toggling a filter, so no data is
            // requested for them here; the request comes from the popup option's listener.
            if (!presenter.folderViews.contains(v))
                presenter.getData();
        }
    }
}
