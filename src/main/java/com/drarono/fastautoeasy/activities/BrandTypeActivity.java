/*
 * Shows BrandTypeNewFragment for one series as the only content under a title bar. The series id,
 * name and launch source come from the intent extras written by start.
 */
package com.drarono.fastautoeasy.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.fragment.BrandTypeNewFragment;
import com.drarono.fastautoeasy.view.TitleView;

public class BrandTypeActivity extends BaseFragmentActivity {

    private String csid;
    private String csName;
    private int launchFrom;

    @Override
    protected int getLayoutId() {
        // Returns 0; initView instead supplies the content by calling setContentViewWithTitleBar.
        return 0;
    }

    @Override
    protected void initView() {
        // The title bar has to be set before showBrandTypeFragment configures titleView and
        // replaces the fragment into base_container.
        setContentViewWithTitleBar();
        readIntentExtras();
        showBrandTypeFragment();
    }

    private void readIntentExtras() {
        csid = getIntent().getStringExtra("intent_csid");
        csName = getIntent().getStringExtra("intent_csname");
        // A missing "launch_from" gives -1 here, while BrandActivity's bundle read gives 0.
        launchFrom = getIntent().getIntExtra("launch_from", -1);
    }

    private void showBrandTypeFragment() {
        titleView.setLayoutFlag(TitleView.TITLE_STYLE4);
        titleView.setCenterTitieText(csName);
        titleView.setLeftImgBtnBackground(R.drawable.skin_drawable_ic_arrow_back_black_nor);
        // The trailing true is the extra argument that BrandActivity's call to newInstance does
        // not pass.
        BrandTypeNewFragment brandTypeFragment = BrandTypeNewFragment.newInstance(csid, csName, launchFrom, true);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.base_container, brandTypeFragment);
        transaction.commit();
    }

    /**
     * The keys written here have to match those read in readIntentExtras.
     */
    public static void start(Context context, String csid, String csName, int from) {
        Intent intent = new Intent(context, BrandTypeActivity.class);
        intent.putExtra("intent_csid", csid);
        intent.putExtra("intent_csname", csName);
        intent.putExtra("launch_from", from);
        context.startActivity(intent);
    }
}
