/*
 * Shows a swipeable full-screen gallery of image paths passed in through the launching intent,
 * with a "current/total" counter kept in step with the pager. The adapter receives this activity
 * along with the list. A long press on a view tagged under R.id.image opens a two-button dialog
 * whose first button hands the path to SaveImagePresenter, and a photo tap closes the screen. The
 * presenter reports its result back through showToastAfterSaveImage.
 */
package com.drarono.fastautoeasy.activities;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.adapter.BigPictureAdapter;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.contract.ImageSaveContract;
import com.drarono.fastautoeasy.presenter.SaveImagePresenter;
import com.drarono.fastautoeasy.util.ToastUtil;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.widget.Choose2BtnDialogForCheyouDetail;

import java.util.ArrayList;

public class BigPictureActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, View.OnLongClickListener,
        OnPhotoTapListener, ImageSaveContract.ImageSaveView {

    @BindView(R.id.viewpager_images)
    ViewPager mViewPager;
    @BindView(R.id.tv_count)
    TextView mTvCount;
    /**
     * Extra keys shared by openActivity and initView; a caller that builds its own intent has to
     * use these exact keys.
     */
    public static final String KEY_IMAGE_LIST = "key_image_list";
    public static final String KEY_POSITION = "key_position";

    /**
     * Launches the viewer on the given list at the given index. The index is 0-based, since
     * initView shows it as position + 1.
     */
    public static void openActivity(Context context, ArrayList<String> urlList, int position) {
        Intent intent = new Intent(context, BigPictureActivity.class);
        intent.putStringArrayListExtra(KEY_IMAGE_LIST, urlList);
        intent.putExtra(KEY_POSITION, position);
        context.startActivity(intent);
    }

    private ArrayList<String> imageList;
    private ImageSaveContract.SaveCallback imageSaver;

    @Override
    protected void initView() {
        disableWipe();
        imageList = getIntent().getStringArrayListExtra(KEY_IMAGE_LIST);
        int position = getIntent().getIntExtra(KEY_POSITION, 0);
        BigPictureAdapter adapter = new BigPictureAdapter(this, imageList);
        mViewPager.setAdapter(adapter);
        mViewPager.setCurrentItem(position);
        mViewPager.setOnPageChangeListener(this);
        // Java evaluates position + 1 as an int before joining the strings, so position 2 of 5
        // images reads "3/5", not "21/5".
        mTvCount.setText(position + 1 + "/" + imageList.size());

        // Created after the pager is set up; saveImage is the only code here that uses it.
        imageSaver = new SaveImagePresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_big_picture;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the counter in step with swipes, using the same 1-based format as initView.
        mTvCount.setText(position + 1 + "/" + imageList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Only a view with id R.id.image whose R.id.image tag is a non-empty String is handled.
     * Returning false for anything else lets the long press fall through to default handling.
     */
    @Override
    public boolean onLongClick(View v) {
        boolean isHandled = false;
        switch (v.getId()) {
            case R.id.image:
                if (v.getTag(R.id.image) instanceof String) {
                    final String imagePath = (String) v.getTag(R.id.image);
                    if (!TextUtils.isEmpty(imagePath)) {
                        showSaveDialog(imagePath);
                        isHandled = true;
                    }
                }
                break;
        }
        return isHandled;
    }

    /**
     * Replaced on each long press; the click listener dismisses whichever dialog this field holds
     * at the moment of the click.
     */
    private Choose2BtnDialogForCheyouDetail saveDialog;

    private void showSaveDialog(final String imagePath) {
        saveDialog = new Choose2BtnDialogForCheyouDetail(this);
        saveDialog.setFristBtnTxt(UiUtils.getStringRes(R.string.bao_cun_tu_pian));
        UiUtils.showDialog(this, saveDialog);
        // Button 1 saves and then dismisses, button 2 only dismisses, and any other number leaves
        // the dialog open.
        saveDialog.setChooseOnClickListener(new Choose2BtnDialogForCheyouDetail.OnChooseOnClickListener() {
            @Override
            public void onChooseOnClick(int btnNum) {
                switch (btnNum) {
                    case 1:
                        saveImage(imagePath);
                        UiUtils.dismissDialog(BigPictureActivity.this, saveDialog);
                        break;
                    case 2:
                        UiUtils.dismissDialog(BigPictureActivity.this, saveDialog);
                        break;
                }
            }
        });
    }

    /**
     * 保存图片
     */
    private void saveImage(String path) {
        // A save request reaches the presenter only when UiUtils reports the card mounted and the
        // path is non-empty. Otherwise the save_failed_as_no_sd_card toast is shown.
        if (UiUtils.isSdCardMounted() && !TextUtils.isEmpty(path)) {
            imageSaver.saveImage(getApplicationContext(), path);
        } else {
            ToastUtil.showToast(this, R.string.save_failed_as_no_sd_card);
        }
    }

    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        //大图點擊
        finish();
    }

    /**
     * Callback from ImageSaveContract.ImageSaveView; the id goes to the same ToastUtil call that
     * saveImage uses with string resources.
     */
    @Override
    public void showToastAfterSaveImage(int messageId) {
        ToastUtil.showToast(this, messageId);
    }
}
