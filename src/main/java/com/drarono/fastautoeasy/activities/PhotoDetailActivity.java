/*
 * Shows a swipeable, full-screen pager of car photos that are gathered from one or more photo
 * groups into a single flat list, loading further pages of the current group, and then the
 * following groups, as the user nears the end. initView seeds the pager from the images already in
 * SerialImageCache by passing them to dealWithResponse as if they were a server response. Later
 * pages come from SerialImagePresenter, which calls dealWithResponse again. Each group model
 * records where its images sit in the flat list (mStartInAll to mEndInAll), so the pager position
 * can be mapped back to its group for the title, the counter and paging. The title bar can close
 * the screen or save the current image, and so can a downward fling in portrait or a long press.
 */
package com.drarono.fastautoeasy.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.github.chrisbanes.photoview.OnPhotoTapListener;
import com.drarono.analytics.Analytics;
import com.drarono.easy.log.Logger;
import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.adapter.GallaryPhotoAdapter;
import com.drarono.fastautoeasy.contract.SerialImageCountContract;
import com.drarono.fastautoeasy.base.BaseFragmentActivity;
import com.drarono.fastautoeasy.db.dao.CarSummaryDao;
import com.drarono.fastautoeasy.db.dao.SerialDao;
import com.drarono.fastautoeasy.db.model.CarSummary;
import com.drarono.fastautoeasy.db.model.Serial;
import com.drarono.fastautoeasy.events.FastEvent;
import com.drarono.fastautoeasy.presenter.SerialImagePresenter;
import com.drarono.fastautoeasy.model.ColorCar;
import com.drarono.fastautoeasy.model.PhotoCarGroup;
import com.drarono.fastautoeasy.model.PhotoCarGroupInDetailModel;
import com.drarono.fastautoeasy.model.PhotoDetailDataCache;
import com.drarono.fastautoeasy.model.SerialImage;
import com.drarono.fastautoeasy.model.SerialImageCount;
import com.drarono.fastautoeasy.util.ActivityTransition;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.SerialImageCache;
import com.drarono.fastautoeasy.util.ToastUtil;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.view.TitleView;
import com.drarono.fastautoeasy.widget.Choose2BtnDialogForCheyouDetail;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoDetailActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener,
        View.OnLongClickListener, SerialImageCountContract.SerialImageCountView, OnPhotoTapListener {
    public static final String FROM = "from";
    public static final String FROM_LIST = "from_list";
    public static final String FROM_GROUP = "from_group";

    public static final String TOTAL = "total";
    public static final String LIST_DATA = "listdata";

    public static final String POSITION = "position";
    /**
     * Replaces the "{0}" placeholder in each image URL before the URL is saved.
     */
    public static final String PHOTO_DEFINITION = "16";

    @BindView(R.id.title_view)
    TitleView mTitleView;
    @BindView(R.id.myViewGroup)
    ViewPager mMyViewGroup;
    /**
     * Index into the flat image list dataCache.mListNew across all groups, not within one group.
     */
    private int currentPosition;
    private GestureDetector gestureDetector2;
    /**
     * Cleared by requestPhotos and set again by dealWithResponse, so at most one page request is
     * in flight and repeated page selections do not fire duplicate requests.
     */
    private boolean canLoadNext = true;
    private int imageWidth;
    private int imageHeight;
    private String carId;
    private String serialId;
    private String currentCarId;
    /**
     * Minimum downward fling distance in pixels that closes the screen; recomputed on rotation
     * because the display height changes.
     */
    private int swipeDistanceThreshold;

    private Choose2BtnDialogForCheyouDetail chooseDialog;
    private SerialImagePresenter presenter;
    private GallaryPhotoAdapter galleryAdapter;
    private ColorCar colorCar;
    private boolean controlsVisible = true;

    private Map<String, String> carNames = new HashMap<>();
    private Map<String, CarSummary> carSummaries = new HashMap<>();
    /**
     * The group whose [mStartInAll, mEndInAll] range holds currentPosition; drives the counter and
     * the prefetch decision.
     */
    private PhotoCarGroupInDetailModel currentModel;
    /**
     * The group whose page is being fetched; dealWithResponse writes its totals and range, so it
     * can run ahead of currentModel when the next group is loading.
     */
    private PhotoCarGroupInDetailModel loadingModel;
    private String dealerPrice;
    private String serialName;

    private String imageUrl;
    private String imageTitle;
    private PhotoDetailDataCache dataCache;
    @BindView(R.id.layout_portrait)
    LinearLayout mLayoutPortrait;
    @BindView(R.id.txt_pic_name)
    TextView mTxtPicName;
    @BindView(R.id.txt_price)
    TextView mTxtPrice;
    @BindView(R.id.layout_landscape)
    RelativeLayout mLayoutLandscape;
    @BindView(R.id.txt_pic_name_landscape)
    TextView mTxtPicNameLandscape;
    @BindView(R.id.txt_price_landscape)
    TextView mTxtPriceLandscape;

    /**
     * The context is cast to Activity for the slide-up transition, so it must be an Activity. The
     * group is required, because the screen finishes at once without it; the colour is optional
     * and only filters requests.
     */
    public static void openActivity(Context context,
                                    int position,
                                    String serialid,
                                    String carid,
                                    PhotoCarGroup photocarGroup,
                                    ColorCar carYearColor,
                                    int total) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        intent.putExtra(POSITION, position);
        intent.putExtra("serialid", serialid);
        intent.putExtra("carid", carid);
        intent.putExtra("photocargroup", photocarGroup);
        if (carYearColor != null) {
            intent.putExtra("caryearcolor", carYearColor);
        }
        intent.putExtra(TOTAL, total);
        context.startActivity(intent);
        ActivityTransition.enterSlideUp((Activity) context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.photo_detail;
    }

    @Override
    protected void initView() {

        loadIntentData(getIntent());
        // loadIntentData calls finish() when the group extra is missing; continuing would
        // dereference a null currentModel.
        if (isFinishing()) {
            return;
        }
        loadSummaryData(getIntent());//mStartInAll需要在这个函数里赋数据
        setupViews();
        // The presenter must exist before dealWithResponse runs, because an empty cached group
        // makes it request the next group right away.
        presenter = new SerialImagePresenter(this);
        SerialImageCount sic = new SerialImageCount();
        // The seed response reports the group total passed in the intent, so the group's range
        // covers images not yet loaded.
        sic.count = currentModel.mGroupTotal;
        sic.list = new ArrayList<>();
        sic.list.addAll(SerialImageCache.getInstance().getSerialImages());
        dealWithResponse(sic);
        mTxtPrice.setText(dealerPrice);
        mTxtPriceLandscape.setText(dealerPrice);
    }

    /**
     * Reads the serial, car and colour filters, then the photo group and start position.
     */
    private void loadIntentData(Intent intent) {
        this.serialId = intent.getStringExtra("serialid");
        this.carId = intent.getStringExtra("carid");
        this.colorCar = (ColorCar) intent.getSerializableExtra("caryearcolor");
        PhotoCarGroup photoCarGroup = (PhotoCarGroup) intent.getSerializableExtra("photocargroup");
        if (photoCarGroup == null) {
            finish();
        } else {
            currentPosition = intent.getIntExtra(POSITION, 0);
            loadCarGroup(photoCarGroup);
        }
    }

    /**
     * A fresh PhotoDetailDataCache is created each time, so the flat image list starts empty for
     * this screen.
     */
    private void loadCarGroup(PhotoCarGroup photoCarGroup) {
        dataCache = new PhotoDetailDataCache();
        currentModel = dataCache.getCurrentDetailModel(photoCarGroup);
    }

    /**
     * 设置视图
     */
    private void setupViews() {
        disableWipe();
        initTitleView();
        setupGestureAndSize();
        mMyViewGroup.setOnPageChangeListener(this);
        galleryAdapter = new GallaryPhotoAdapter(this);
        // Set the adapter before dealWithResponse runs in initView, because it calls setImages on
        // it.
        mMyViewGroup.setAdapter(galleryAdapter);
        updateOrientationLayout();
    }

    /**
     * 设置手势及尺寸
     */
    private void setupGestureAndSize() {
        gestureDetector2 = new GestureDetector(this, new DownSwipeListener());
        // One eighth of the screen height; for example, 1920 pixels give a 240-pixel threshold.
        swipeDistanceThreshold = FastAutoEasyApplication.getDisplayParams().heightPixels / 8;
    }

    /**
     * Closes the screen on a downward fling; it is fed from dispatchTouchEvent, so it sees touches
     * before the pager does.
     */
    private class DownSwipeListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            // The start event can be missing when the detector did not see the gesture's down
            // event.
            if (e1 == null || e2 == null) {
                return result;
            }
            // Needs portrait mode, more vertical than horizontal travel, and a downward move
            // beyond the threshold; upward flings and sideways pager swipes do not close the
            // screen.
            if (UiUtils.isPortrait() && Math.abs(e2.getX() - e1.getX()) < Math.abs(e2.getY() - e1.getY()) &&
                    e2.getY() - e1.getY() > swipeDistanceThreshold) {
                FastEvent.Img.downSlide();
                PhotoDetailActivity.this.finish();
                result = true;
            }
            return result;
        }
    }

    /**
     * 载入车型及车系数据
     */
    private void loadSummaryData(Intent intent) {
        // Without a serial id, both maps stay empty and setImageTitle falls back to the serial
        // name.
        if (!TextUtils.isEmpty(serialId)) {
            carNames = CarSummaryDao.getInstance().findNamesBySerialId(serialId);
            carSummaries = CarSummaryDao.getInstance().findMapBySerialId(serialId);
        }
        currentModel.mGroupTotal = intent.getIntExtra(TOTAL, 0);
        // Initial range for the first group, from 0 to total minus 1; dealWithResponse may
        // recompute it.
        currentModel.mStartInAll = 0;
        currentModel.mEndInAll = currentModel.mGroupTotal - 1;
        // Pages hold 30 images, the grid's page size, which requestPhotos asks for too. For
        // example, 60 cached images give page 2, and the seeding call in initView then advances
        // it to 3.
        currentModel.mRequestPageindex = SerialImageCache.getInstance().getSerialImages().size() / 30;  //记录实际应该开始加载的位置
        // The first response, the seeded cache, belongs to the opening group.
        loadingModel = currentModel;
        Serial serial = SerialDao.getInstance().findById(serialId);
        if (serial != null) {
            // Price and serial name stay null when the serial is not in the local database.
            dealerPrice = serial.dealerPrice;
            serialName = serial.serialName;
        }
    }

    /**
     * 设置当前图片（当前/总数）
     */
    public void setPhotoIndex() {
        // Builds "group index/total" with a 1-based index inside the group. For example, with
        // position 7, start 5 and total 12, the text is "Name 3/12".
        StringBuilder sb = new StringBuilder();
        sb.append(currentModel.mPhotoCarGroup.getGroupName()).append(" ");
        int len = sb.length();
        int index = 0;
        if (currentModel.mGroupTotal == 0) {
            sb.append("0/0");
        } else {
            index = currentPosition - currentModel.mStartInAll;
            sb.append(index + 1).append("/").append(currentModel.mGroupTotal);
        }
        SpannableStringBuilder spnStr = new SpannableStringBuilder(sb);
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.WHITE);
        // Only the index digits get the white span. In the 0/0 case index is 0, so the span covers
        // the single character "0".
        spnStr.setSpan(redSpan, len, len + String.valueOf(index + 1).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTitleView.setCenterTitieText(spnStr);
    }

    /**
     * Requests the next 30-image page of the given group, at the group's own page index.
     */
    private void requestPhotos(PhotoCarGroupInDetailModel model) {
        String color = "";
        String carYear = "";
        if (null == model) {
            Logger.log("mylog", "getData 分组信息为null");
            return;
        }

        // A request is already pending; its response sets the flag again.
        if (!canLoadNext) {
            Logger.log("mylog", "getData mCanLoadNext" + canLoadNext);
            return;
        }
        // The colour and year filters stay empty strings when no colour was passed in.
        if (colorCar != null) {
            carYear = colorCar.CarYear;
            color = colorCar.ColorId + "";
        }

        // Groups 11 and 12 use a different presenter call without the car, colour or year filters;
        // setImageTitle also treats them apart.
        if (11 == model.mPhotoCarGroup.getGroupid() || 12 == model.mPhotoCarGroup.getGroupid()) {
            canLoadNext = false;
            presenter.loadSerialImageCount(serialId, model.mPhotoCarGroup.getGroupid() + "", model.mRequestPageindex, 30);
        } else {
            canLoadNext = false;
            presenter.loadSerialImages(serialId, carId, model.mPhotoCarGroup.getGroupid() + "", color, carYear, model.mRequestPageindex, 30);
        }
    }

    private void initTitleView() {
        // Looks the title view up by id again, in addition to the binding.
        mTitleView = (TitleView) findViewById(R.id.title_view);
        mTitleView.setLayoutFlag(TitleView.TITLE_STYLE1);
        mTitleView.setBackground(R.color.transparent_black);
        mTitleView.setLeftImgBtnBackground(R.drawable.ic_wihte_close);
        mTitleView.setLeftImgBtnClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PhotoDetailActivity.this.finish();
                FastEvent.Img.leftTitleCloseClick();
            }
        });
        mTitleView.setCenterTxtColor(UiUtils.getColorRes(R.color.skin_color_tx_3));
        mTitleView.setViewLine(false);
        mTitleView.setRightImgBtn1Background(R.drawable.downloadpic_selector);
        mTitleView.setRightImgBtn1ClickEvent(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FastEvent.Img.rightTitleSaveClick();
                savePhoto();
            }
        });
    }

    /**
     * 更新当前的图片组
     */
    private void updateCurrentModel() {
        // Linear search of the group ranges; if no range holds the position, currentModel is left
        // unchanged.
        for (PhotoCarGroupInDetailModel model : dataCache.data) {
            if (currentPosition >= model.mStartInAll && currentPosition <= model.mEndInAll) {
                currentModel = model;
                break;
            }
        }
    }

    /**
     * 方向更新时，更新布局
     */
    private void updateOrientationLayout() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLayoutLandscape.setVisibility(View.VISIBLE);
            mLayoutPortrait.setVisibility(View.GONE);
        } else {
            mLayoutLandscape.setVisibility(View.GONE);
            mLayoutPortrait.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A dialog open during rotation is dismissed and rebuilt, so it is laid out for the new
        // orientation.
        if (chooseDialog != null && chooseDialog.isShowing()) {
            UiUtils.dismissDialog(this, chooseDialog);
            showSaveDialog();
        }
        updateOrientationLayout();
        swipeDistanceThreshold = FastAutoEasyApplication.getDisplayParams().heightPixels / 8;
    }

    /**
     * 保存图片
     */
    private void savePhoto() {
        // Does nothing until an image has loaded. A missing SD card and an empty URL both show the
        // no-SD-card toast.
        if (!CollectionUtils.isEmpty(dataCache.mListNew)) {
            if (UiUtils.isSdCardMounted() && !TextUtils.isEmpty(imageUrl)) {
                presenter.saveImage(getApplicationContext(), imageUrl);
            } else {
                ToastUtil.showToast(UiUtils.getStringRes(R.string.save_failed_as_no_sd_card));
            }
        }
    }

    @Override
    public void dealWithResponse(SerialImageCount response) {
        // Any response, even an empty one, allows the next request.
        canLoadNext = true;
        // An empty group gets total 0 and is skipped: the next group is requested at once, which
        // can chain through several empty groups until one has images or getNextGroup returns
        // null.
        if (response.count == 0) {
            loadingModel.mGroupTotal = response.count;
            loadingModel = dataCache.getNextGroup(loadingModel);
            if (loadingModel != null) {
                requestPhotos(loadingModel);
            }
        } else {
            loadingModel.mGroupTotal = response.count;
            // Only the first page of a group fixes where it starts in the flat list; later pages
            // keep that start. When the seed covers 60 or more cached images, the start stays 0
            // from loadSummaryData.
            if (loadingModel.mRequestPageindex <= 1) {
                loadingModel.mStartInAll = dataCache.mListNew == null ? 0 : dataCache.mListNew.size();
            }
            // For example, a group starting at 45 with 20 images spans indices 45 to 64, even
            // before all pages have arrived.
            loadingModel.mEndInAll = loadingModel.mStartInAll + loadingModel.mGroupTotal - 1;
            if (dataCache.mListNew == null) {
                dataCache.mListNew = new ArrayList<>();

            }
            dataCache.mListNew.addAll(response.list);
            // The next requestPhotos call for this group fetches the following page.
            loadingModel.mRequestPageindex += 1;
            galleryAdapter.setImages(dataCache.mListNew);
            showCurrentPhoto();
        }
    }

    public void showPhoto(List<SerialImage> photoList) {

    }

    private void showCurrentPhoto() {
        // The pager is moved only once the loaded list covers currentPosition; a start position
        // past the loaded images waits for later pages.
        if (dataCache.mListNew.size() > currentPosition) {
            this.imageUrl = dataCache.mListNew.get(currentPosition).imageUrl;
            this.imageUrl = this.imageUrl.replace("{0}", PHOTO_DEFINITION);
            galleryAdapter.setImages(dataCache.mListNew);
            mMyViewGroup.setVisibility(View.VISIBLE);
            // Recalling setCurrentItem after each page keeps the pager on the opening image while
            // the adapter's list grows.
            mMyViewGroup.setCurrentItem(currentPosition);
            setImageTitle();
            setPhotoIndex();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Ignored until an image has loaded, since the code below indexes the list.
        if (!CollectionUtils.isEmpty(dataCache.mListNew)) {
            int orientation = getResources().getConfiguration().orientation;
            // A move to a higher index counts as a right slide, anything else as a left slide,
            // split by orientation.
            if (currentPosition < position) {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    FastEvent.Img.landscapeRightSlide();
                } else {
                    FastEvent.Img.portraitRightSlide();
                }
            } else {
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    FastEvent.Img.landscapeLeftSlide();
                } else {
                    FastEvent.Img.portraitLeftSlide();
                }
            }
            // currentPosition must be updated before updateCurrentModel, the title and the
            // counter, which all read it.
            currentPosition = position;
            updateCurrentModel();
            setImageTitle();
            setPhotoIndex();

            SerialImage pCollData2 = dataCache.mListNew.get(position);
            imageUrl = pCollData2.imageUrl;
            imageUrl = imageUrl.replace("{0}", PHOTO_DEFINITION);
            imageHeight = pCollData2.bitmapHeight;
            imageWidth = pCollData2.bitmapWidth;

            Analytics.trackPhotos(pCollData2.imageID, 2);
            // Prefetch fires only when the last loaded image is shown. For example, with 30
            // loaded, position 29, start 0 and a group total of 45, temp + 1 is 30, which is below
            // 45, so the next page of this group is requested; with a total of 30, the next group
            // is requested.
            if (position + 1 == dataCache.mListNew.size()) {
                int temp = position - currentModel.mStartInAll;
                if (temp + 1 < currentModel.mGroupTotal) {
                    requestPhotos(currentModel);
                } else if (temp + 1 == currentModel.mGroupTotal) {
                    loadingModel = dataCache.getNextGroup(currentModel);
                    if (loadingModel != null) {
                        requestPhotos(loadingModel);
                    }
                }
            }
        }
    }


    public void setImageTitle() {
        if (!CollectionUtils.isEmpty(dataCache.mListNew)) {
            StringBuilder stringBuilder = new StringBuilder();
            // Groups 11 and 12 show only the serial name; other groups build "year款 serial car"
            // from the current image's car, using parts that are not empty.
            if (currentModel.mPhotoCarGroup != null && (11 == currentModel.mPhotoCarGroup.getGroupid() || 12 == currentModel.mPhotoCarGroup.getGroupid())) {
                stringBuilder.append(serialName);
            } else {
                // The car id is turned into a string because both lookup maps are keyed by string.
                currentCarId = dataCache.mListNew.get(currentPosition).carID + "";
                CarSummary summary = carSummaries.get(currentCarId);
                if (summary != null) {
                    String year = summary.getYear();
                    if (!TextUtils.isEmpty(year)) {
                        stringBuilder.append(year).append("款").append(" ");
                    }
                    if (!TextUtils.isEmpty(serialName)) {
                        stringBuilder.append(serialName).append(" ");
                    }
                    String carName = carNames.get(currentCarId);
                    if (!TextUtils.isEmpty(carName)) {
                        stringBuilder.append(carName);
                    }
                } else {
                    stringBuilder.append(serialName);
                }
            }
            imageTitle = stringBuilder.toString();
            mTxtPicName.setText(imageTitle);
            mTxtPicNameLandscape.setText(imageTitle);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void finish() {
        // Every exit path, including the fling and the close button, goes through here, so the
        // slide-down animation always follows finishing.
        super.finish();
        ActivityTransition.exitSlideDown(this);
    }


    /**
     * 显示保存对话框
     */
    private void showSaveDialog() {
        // Button 1 saves and closes; button 2 only closes. A new dialog replaces any earlier
        // reference.
        chooseDialog = new Choose2BtnDialogForCheyouDetail(PhotoDetailActivity.this);
        chooseDialog.setFristBtnTxt(UiUtils.getStringRes(R.string.bao_cun_tu_pian));
        UiUtils.showDialog(this, chooseDialog);
        chooseDialog.setChooseOnClickListener(new Choose2BtnDialogForCheyouDetail.OnChooseOnClickListener() {
            @Override
            public void onChooseOnClick(int button) {
                switch (button) {
                    case 1:
                        PhotoDetailActivity.this.savePhoto();
                        UiUtils.dismissDialog(PhotoDetailActivity.this, chooseDialog);
                        break;
                    case 2:
                        UiUtils.dismissDialog(PhotoDetailActivity.this, chooseDialog);
                        break;
                }
            }
        });
    }


    @Override
    public void onPhotoTap(ImageView view, float x, float y) {
        // A tap hides the title and caption bars; the next tap shows the title again and only the
        // caption layout for the current orientation.
        if (controlsVisible) {
            mLayoutPortrait.setVisibility(View.GONE);
            mLayoutLandscape.setVisibility(View.GONE);
            mTitleView.setVisibility(View.GONE);
        } else {
            mTitleView.setVisibility(View.VISIBLE);
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                mLayoutLandscape.setVisibility(View.VISIBLE);
                mLayoutPortrait.setVisibility(View.GONE);
            } else {
                mLayoutLandscape.setVisibility(View.GONE);
                mLayoutPortrait.setVisibility(View.VISIBLE);
            }
        }
        controlsVisible = !controlsVisible;
    }

    @Override
    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.image://长按保存图片
                showSaveDialog();
                break;
        }
        // Returning false leaves the long press unconsumed.
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the detector handles a closing fling, the event becomes ACTION_CANCEL before it is
        // dispatched, so the pager and photo view drop the gesture instead of acting on it.
        if (gestureDetector2 != null && gestureDetector2.onTouchEvent(ev)) {
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(ev);
    }
}
