/*
 * Shows the brand story for the car id passed in the launching intent. openActivity stores the id
 * under CARID_PARAM, and initView styles the title bar and then loads the story through
 * CarStoryService, observing the result on the main thread. A missing id, a failed request, or a
 * result without data each fall back to showEmptyState. On success, each of the two sections is
 * hidden when the string tested for it is empty, and the title shows the returned masterName.
 */
package com.drarono.fastautoeasy.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.base.rx.BaseObserver;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.BaseActivity;
import com.drarono.fastautoeasy.model.CarStory;
import com.drarono.fastautoeasy.service.CarStoryService;
import com.drarono.fastautoeasy.view.TitleView;

/**
 * 品牌故事
 */
public class CarStoryActivity extends BaseActivity {

    /**
     * openActivity and loadCarStory both use this key. If they did not match, the id would arrive
     * empty and only the empty state would show.
     */
    public static final String CARID_PARAM = "carid";
    /**
     * Created only when an id is present, so it stays null on the empty-id path.
     */
    private CarStoryService carStoryRepository;

    @BindView(R.id.title_view)
    TitleView mTitleView;

    @BindView(R.id.empty)
    RelativeLayout mEmpty;

    @BindView(R.id.logo_meaning)
    RelativeLayout mLogomeaning;

    @BindView(R.id.introduce)
    RelativeLayout mIntroduce;

    @BindView(R.id.logo_meaning_detail)
    TextView mlogoMeaning_detail;

    @BindView(R.id.introduce_detail)
    TextView mIntroduce_detail;

    @BindView(R.id.content)
    LinearLayout mContent;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_brand_introduction;
    }

    /**
     * A null or empty carId is still passed along; the started screen then shows its empty state.
     */
    public static void openActivity(Context context, String carId) {
        Intent intent = new Intent(context, CarStoryActivity.class);
        intent.putExtra(CARID_PARAM, carId);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The title is styled before loading starts, so it is ready before any callback sets its
        // text.
        setupTitleView();
        loadCarStory();
    }

    private void setupTitleView() {
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE4);
    }

    private void loadCarStory() {
        String carId = getIntent().getStringExtra(CARID_PARAM);
        if (!TextUtils.isEmpty(carId)) {
            carStoryRepository = new CarStoryService();
            // observeOn moves both callbacks to the main thread, because they change views.
            carStoryRepository.getCarStory(carId).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new BaseObserver<HttpResult<CarStory>>() {
                @Override
                public void onSuccess(HttpResult<CarStory> carStoryHttpResult) {

                    // The response can arrive after the screen began closing; in that case the
                    // views are left untouched.
                    if (isFinishing()) {
                        return;
                    }
                    // A null result and a null data payload are treated alike, as "nothing to
                    // show".
                    if (carStoryHttpResult == null || carStoryHttpResult.data == null) {
                        showEmptyState();
                    } else {
                        final String logoMeaning = carStoryHttpResult.data.logoMeaning;
                        final String introduction = carStoryHttpResult.data.introduction;
                        // mIntroduce is tested against logoMeaning, the same string placed into
                        // mIntroduce_detail below, and mLogomeaning is tested against
                        // introduction. A null string counts as empty here.
                        if (TextUtils.isEmpty(logoMeaning)) {
                            mIntroduce.setVisibility(View.GONE);
                        }
                        if (TextUtils.isEmpty(introduction)) {
                            mLogomeaning.setVisibility(View.GONE);
                        }
                        mlogoMeaning_detail.setText(introduction);
                        mIntroduce_detail.setText(logoMeaning);
                        mTitleView.setCenterTitieText(carStoryHttpResult.data.masterName);
                    }
                }

                @Override
                public void onFailure(Throwable throwable) {
                    // Any error ends in the empty state; nothing retries the request.
                    showEmptyState();
                }
            });
        } else {
            showEmptyState();
        }

    }

    /**
     * Hides the whole content block and shows the empty view. Nothing in this class switches them
     * back.
     */
    private void showEmptyState() {
        mContent.setVisibility(View.GONE);
        mEmpty.setVisibility(View.VISIBLE);
    }
}
