/*
 * Hosts a NewSerialListFragment under a styled title bar. initView adds the fragment to
 * R.id.fragment_container and then hands it a SerialListPresenter built around that same fragment.
 */
package com.drarono.fastautoeasy.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import butterknife.BindView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.fragment.NewSerialListFragment;
import com.drarono.fastautoeasy.presenter.SerialListPresenter;
import com.drarono.fastautoeasy.view.TitleView;

public class NewSerialListActivity extends BaseFragmentActivity {
    @BindView(R.id.title_view)
    TitleView mTitleView;

    public static void openActivity(Context context) {
        Intent intent = new Intent(context, NewSerialListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {

        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        // The title text comes from a string resource, not a literal.
        mTitleView.setCenterTitieText(R.string.ipo);

        NewSerialListFragment listFragment = NewSerialListFragment.newInstance();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fragment_container, listFragment);
        // commit only schedules the transaction. The presenter set on the next line is therefore
        // attached before the fragment's own lifecycle runs.
        transaction.commit();
        // The presenter and the fragment refer to each other: the presenter gets the fragment as
        // its view, and the fragment gets the presenter.
        listFragment.setPresenter(new SerialListPresenter(listFragment));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.comm_activity_fragment;
    }
}
