/*
 * Shows the header of a car-series page: a cover image, level, image count, country, fuel figure,
 * prices, sale status and a row of year tabs. setData fills the text and image from a Serial, but
 * only while the contract view is active. setYearListToView rebuilds the year tabs and reports the
 * chosen year back to the contract view, both initially and on each tab click. The stored Serial
 * is used later by the image and fuel click handlers to open other screens. Only the constructor
 * taking a contract view inflates and binds the layout.
 */
package com.drarono.fastautoeasy.view;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.activities.FuelConsumptionActivity;
import com.drarono.fastautoeasy.activities.ShowAllPictureActivity;
import com.drarono.fastautoeasy.contract.SerialContract;
import com.drarono.fastautoeasy.db.model.Serial;
import com.drarono.fastautoeasy.events.FastEvent;
import com.drarono.fastautoeasy.util.ImageLoader;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.widget.MRadioButton;

import java.util.ArrayList;
import java.util.List;

public class BrandTypeNewHeaderView extends LinearLayout implements View.OnClickListener{

    /**
     * Passed to UiUtils.formatString together with the cover URL, both for the image that is
     * loaded and for the URL reported on click.
     */
    private static final String PHOTO_DEFINITION = "8";

    private Context mContext;

    private SerialContract.SerialView mView;

    private Serial mSerial;

    /**
     * 是否是选择车型页面
     */
    private boolean mSelectModel;

    /**
     * Holds the tabs built by the last setYearListToView call, in list order, so changeButtonBg
     * can restyle them by index.
     */
    private List<MRadioButton> mYearBtnList = new ArrayList<>();
    @BindView(R.id.iv_top_img)
    ImageView mIvTopImg;

    @BindView(R.id.tv_car_level)
    TextView mLevelView;
    @BindView(R.id.tv_car_imgs_count)
    TextView mImageCountView;
    @BindView(R.id.tv_car_country)
    TextView mCountryView;
    @BindView(R.id.tv_car_soil)
    TextView mConsumeOil;

    @BindView(R.id.tv_sale_price)
    TextView mDealerPriceView;
    @BindView(R.id.icon_go_public_latest)
    TextView mSaleStatusView;
    @BindView(R.id.tv_normal_price)
    TextView mReferencePriceView;

    @BindView(R.id.cartype_year)
    RadioGroup mCarTypeYear;
    @BindView(R.id.cl_serial_info)
    ConstraintLayout mClSerialInfo;
    @BindView(R.id.fl_top_img)
    FrameLayout mFlTopImg;

    /**
     * A transparent drawable reused as both background and button drawable, which leaves each tab
     * showing only its text.
     */
    private ColorDrawable nullDrawable;

    /**
     * Neither this constructor nor the next calls init, so the bound views stay null and mView is
     * unset when created this way.
     */
    public BrandTypeNewHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.nullDrawable = new ColorDrawable(0);
    }

    public BrandTypeNewHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.nullDrawable = new ColorDrawable(0);
    }

    public BrandTypeNewHeaderView(Context context, SerialContract.SerialView view, boolean isSelectModel) {
        super(context);
        this.nullDrawable = new ColorDrawable(0);
        this.mView = view;
        this.mSelectModel = isSelectModel;
        init(context);
    }

    /**
     * The visibility of the info block and cover image depends on mSelectModel, so it must be set
     * before init runs, as the third constructor does.
     */
    private void init(Context context){
        this.mContext = context;
        View view = UiUtils.inflateView(this.mContext,R.layout.component_cartype,this);
        ButterKnife.bind(this,view);
        mClSerialInfo.setVisibility(mSelectModel ? GONE : VISIBLE);
        mFlTopImg.setVisibility(mSelectModel ? GONE : VISIBLE);
        mIvTopImg.setOnClickListener(this);
        mConsumeOil.setOnClickListener(this);
    }
    public ImageView getTopImgView(){
        return mIvTopImg;
    }
    @Override
    public void onClick(View v) {
        // Both actions need the Serial from a prior accepted setData; clicks before that do
        // nothing. The fuel view is made clickable only when a fuel figure exists.
        switch (v.getId()){
            case R.id.iv_top_img:
                if (mSerial != null) {
                    // A blank image count is reported as "0".
                    FastEvent.Multiple.topImageClick(UiUtils.formatString(mSerial.coverImg, PHOTO_DEFINITION), TextUtils.isEmpty(mSerial.imgCount) ? "0" : mSerial.imgCount);
                    ShowAllPictureActivity.openActivity(mContext, mSerial.serialId, mSerial.serialName, "from_serial_summary");
                }
                break;
            case R.id.tv_car_soil:
                if (mSerial != null) {
                    FastEvent.Multiple.burnOilClick();
                    FuelConsumptionActivity.openActivity(mContext, mSerial.serialId);
                }
                break;
        }
    }

    /**
     * Rebuilds the year tabs from scratch: old views and the button list are cleared first, even
     * if the context is missing. Labels map "0" to a fixed unknown-year text, keep the not_listed
     * string, and add a suffix to every other year. Only the tab at pos is checked, bolded and
     * reported through showYear; a pos outside the list selects nothing and reports nothing.
     */
    public void setYearListToView(final List<String> yearList, final int pos) {
        int yearCount = yearList.size();
        mCarTypeYear.removeAllViews();
        mYearBtnList.clear();
        if (getContext() == null) {
            return;
        }
        for (int i = 0; i < yearCount; i++) {
            final MRadioButton radioButton = new MRadioButton(getContext());
            mYearBtnList.add(radioButton);
            radioButton.setBackground(nullDrawable);
            radioButton.setButtonDrawable(nullDrawable);
            UiUtils.dpToPx(getContext(), 44);
            radioButton.setSingleLine();
            radioButton.setGravity(Gravity.CENTER_VERTICAL);
            radioButton.setPadding(0, 0, 0, 0);
            radioButton.setTextSize(TypedValue.COMPLEX_UNIT_SP,16);
            if (TextUtils.equals("0", yearList.get(i))) {
                radioButton.setText("未知年款");
            } else if (TextUtils.equals(UiUtils.getStringRes(R.string.not_listed),yearList.get(i))) {
                radioButton.setText(R.string.not_listed);
            } else {
                radioButton.setText(yearList.get(i) + "款");
            }
            if (i == pos) {
                radioButton.setChecked(true);
                radioButton.getPaint().setFakeBoldText(true);
                if (mView != null && mView.isActive()) {
                    mView.showYear(yearList.get(i));
                }
                radioButton.setTextColor(UiUtils.getColorRes(R.color.skin_color_tx_6));
            } else {
                radioButton.setChecked(false);
                radioButton.getPaint().setFakeBoldText(false);
                radioButton.setTextColor(UiUtils.getColorRes(R.color.skin_color_tx_10));
            }
            changTextBg(radioButton, i == pos);
            // num is a final copy of i, so each listener keeps its own index.
            final int num = i;
            radioButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    FastEvent.Multiple.yearTabClick();
                    // All tabs are restyled by index before the chosen year is passed to the view,
                    // and the contract view is skipped while it is inactive.
                    changeButtonBg(num);
                    if (mView != null && mView.isActive()) {
                        mView.showYear(yearList.get(num));
                    }
                }
            });
            mCarTypeYear.addView(radioButton);
            // The params are read only after addView, because the RadioGroup assigns them when the
            // child is added. This gives a 30dp gap to the right and the full group height.
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
            params.rightMargin = UiUtils.dpToPx(getContext(), 30);
            params.height = RadioGroup.LayoutParams.MATCH_PARENT;
            radioButton.setLayoutParams(params);
        }
    }
    /**
     * Applies the same selected and unselected style as setYearListToView, so pos must index
     * mYearBtnList.
     */
    private void changeButtonBg(int pos) {
        if (mYearBtnList != null) {
            for (int i = 0; i < mYearBtnList.size(); i++) {
                MRadioButton radioButton = mYearBtnList.get(i);
                if (i == pos) {
                    radioButton.setChecked(true);
                    radioButton.getPaint().setFakeBoldText(true);
                    radioButton.setTextColor(UiUtils.getColorRes(R.color.skin_color_tx_6));
                } else {
                    radioButton.setChecked(false);
                    radioButton.getPaint().setFakeBoldText(false);
                    radioButton.setTextColor(UiUtils.getColorRes(R.color.skin_color_tx_10));
                }
                changTextBg(radioButton, i == pos);
            }
        }
    }
    private void changTextBg(TextView tv, boolean isSelect) {
        // The selected tab gets the brand drawable, and the others get the transparent colour
        // resource.
        tv.setBackgroundDrawable(UiUtils.getDrawableRes(isSelect ?
                R.drawable.skin_drawable_brand_selected : R.color.transparent));
    }

    public void setData(Serial serial){
        // Nothing is stored or shown unless the contract view is active, so mSerial keeps the
        // previous series in that case.
        if (serial == null || mView == null || !mView.isActive()){
            return;
        }
        mSerial = serial;
        if (!UiUtils.isBlank(serial.coverImg)) {
            UiUtils.formatString(serial.coverImg, PHOTO_DEFINITION);
        } else if (!UiUtils.isBlank(serial.coverImageUrl)) {
            UiUtils.formatString(serial.coverImageUrl, PHOTO_DEFINITION);
        }
        boolean blank = UiUtils.isBlank(serial.imgCount);
        // A blank count shows as 0 followed by the suffix.
        mImageCountView.setText((blank ? "0" : serial.imgCount) +"张");
        if (!TextUtils.isEmpty(serial.Level)) {
            mLevelView.setText(serial.Level);
        } else {
            mLevelView.setText(R.string.no_data);
        }
        // Without a fuel figure the view is hidden and made unclickable, so the fuel click handler
        // cannot fire.
        if (!TextUtils.isEmpty(serial.OfficialFuel)) {
            mConsumeOil.setText("油耗" + serial.OfficialFuel);
            mConsumeOil.setVisibility(VISIBLE);
            mConsumeOil.setClickable(true);
        } else {
            mConsumeOil.setText(R.string.no_data);
            mConsumeOil.setClickable(false);
            mConsumeOil.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(serial.Country)) {
            mCountryView.setText(serial.Country);
        } else {
            mCountryView.setText(R.string.no_data);
        }
        try {
            if (!TextUtils.isEmpty(serial.coverImg)) {
                String newUrl = UiUtils.formatString(serial.coverImg, PHOTO_DEFINITION);
                // The formatted URL is kept as the view's tag, so calling setData again with the
                // same cover does not reload the image.
                if (!TextUtils.equals(newUrl, (String) mIvTopImg.getTag())) {
                    ImageLoader.loadImage(getContext(), newUrl, mIvTopImg);
                    mIvTopImg.setTag(newUrl);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Status "100" always shows the will_go_public text in place of the dealer price;
        // otherwise the dealer price or no_quote is shown.
        if (TextUtils.equals(serial.newSaleStatus, "100")) {
            mDealerPriceView.setText(R.string.will_go_public);
        } else {
            if (!TextUtils.isEmpty(serial.dealerPrice)) {
                mDealerPriceView.setText(serial.dealerPrice);
            } else {
                mDealerPriceView.setText(R.string.no_quote);
            }
        }

        // The status view is shown only for status "101".
        if (TextUtils.equals(serial.newSaleStatus, "101")) {
            mSaleStatusView.setVisibility(VISIBLE);
            mSaleStatusView.setText(R.string.go_public_serial_latest);
        } else {
            mSaleStatusView.setVisibility(GONE);
        }

        mReferencePriceView.getPaint().setFlags(mReferencePriceView.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        // For status "100", a market date that is present and differs from the invalid-date string
        // is shown in the will_go_public_in text. Otherwise a price range that lacks the
        // not_available marker is shown, struck through. Any other case shows no_quote.
        if (TextUtils.equals(serial.newSaleStatus, "100") && !TextUtils.isEmpty(serial.lastCarTimeToMarketText) && !TextUtils.equals(serial.lastCarTimeToMarketText, UiUtils.getStringRes(R.string.invalid_date_of_going_public))) {
            mReferencePriceView.setText(UiUtils.getStringRes(R.string.will_go_public_in, new Object[]{serial.lastCarTimeToMarketText}));
        } else if (!TextUtils.isEmpty(serial.referencePriceRange) && !serial.referencePriceRange.contains(UiUtils.getStringRes(R.string.not_available))) {
            mReferencePriceView.setText(serial.referencePriceRange);
            // Strike-through is added to the paint's existing flags. It is cleared above before
            // each branch runs.
            mReferencePriceView.getPaint().setFlags(mReferencePriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        } else {
            mReferencePriceView.setText(R.string.no_quote);
        }
    }


}
