/*
 * Shows one page of the first-run guide. The page index comes from the "index" argument and picks
 * that page's background from GuideFragmentAdapter.GUIDE_PAGE_IDS. The whole root view is
 * clickable, but only a tap on the last page (index PAGE_COUNT - 1) opens MainActivity and
 * finishes the host activity. If the background cannot be applied, for example when the index lies
 * outside the array, the guide is skipped and MainActivity opens at once.
 */
package com.drarono.fastautoeasy.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.drarono.fastautoeasy.MainActivity;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.adapter.GuideFragmentAdapter;
import com.drarono.fastautoeasy.base.BaseFragment;
import com.drarono.fastautoeasy.util.UiUtils;

public class GuideFragment extends BaseFragment implements View.OnClickListener {
    public static final String TAG = GuideFragment.class.getSimpleName();

    public static GuideFragment newInstance(int index) {
        GuideFragment fragment = new GuideFragment();

        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        fragment.setArguments(bundle);

        return fragment;
    }

    public int getIndex() {
        // Falls back to page 0 when the key is absent, but throws if no arguments bundle was set.
        return getArguments().getInt("index", 0);
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setupBackground();
    }

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_guide;
    }

    private void setupBackground() {
        // Without a view there is nothing to style, and no click listener is attached either.
        if (getView() == null) {
            return;
        }
        View container = getView().findViewById(R.id.rootView);
        if (container != null) {
            container.setOnClickListener(this);
            try {
                // Both an index outside GUIDE_PAGE_IDS and a failed resource load end in the catch
                // below.
                container.setBackground(UiUtils.getDrawableRes(GuideFragmentAdapter.GUIDE_PAGE_IDS[getIndex()]));
            } catch (Exception e) {
                //容错
                goToMain(getActivity());
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // With PAGE_COUNT of 3, only index 2 reacts; taps on earlier pages are ignored.
        if (getIndex() == GuideFragmentAdapter.PAGE_COUNT - 1) {
            goToMain(getActivity());
        }
    }

    private void goToMain(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
