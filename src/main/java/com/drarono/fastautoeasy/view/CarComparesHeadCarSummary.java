/*
 * Shows one car as a header tile on car comparison screens, filled in one of two ways.
 * setCarParamData writes a year-and-name title and the reference price. When enabled, it also
 * shows an add-to-compare button whose state comes from a list of compared car ids.
 * setCarCompareData instead switches the animator page, writes a series-name title and loads the
 * series picture. Both store the car in mCarSummary, which onClick and refreshCompareState read.
 * Delete and compare clicks are reported through the CallBack, and a compare click also stores the
 * car through CarInfoDao.
 */
package com.drarono.fastautoeasy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.db.dao.CarInfoDao;
import com.drarono.fastautoeasy.db.dao.SerialDao;
import com.drarono.fastautoeasy.db.model.CarInfo;
import com.drarono.fastautoeasy.db.model.Serial;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.ImageLoader;
import com.drarono.fastautoeasy.util.UiUtils;

import java.util.List;

public class CarComparesHeadCarSummary extends FrameLayout implements View.OnClickListener {
    private ImageView mCarImage;
    private TextView mCarNameTxt;
    private TextView mCarNameTxt2;
    private TextView mCarPrice;
    private ImageView mDeleleImgTxt;
    private TextView mCompare;
    private ViewAnimator mViewAnimator;

    private CarInfo mCarSummary;
    /**
     * Set only by the three-argument constructor; when false, setCarParamData hides the compare
     * button.
     */
    private boolean mIsShowCompare = false;
    /**
     * Stays -1 until setIndexInHead is called; the tile only stores the value and hands it back.
     */
    private int mIndexInHeadLayout = -1;

    /**
     * Null when the tile is built from XML; clicks then still change state but notify no one.
     */
    private CallBack mCallBack;

    public CarComparesHeadCarSummary(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CarComparesHeadCarSummary(Context context, boolean isShowCompare, CallBack callBack) {
        super(context);
        mIsShowCompare = isShowCompare;
        mCallBack = callBack;
        init();
    }

    private void init() {
        setBackgroundColor(Color.TRANSPARENT);
        // Inflates with attachToRoot true, so the findViewById calls below search the inflated
        // layout inside this frame.
        LayoutInflater.from(getContext()).inflate(R.layout.adapter_header_car_param2, this, true);
        mViewAnimator = (ViewAnimator) findViewById(R.id.view_anim);
        mCarNameTxt = (TextView) findViewById(R.id.car_txt);
        mCarNameTxt2 = (TextView) findViewById(R.id.text_car_name2);
        mCarImage = (ImageView) findViewById(R.id.car_image);
        mCarPrice = (TextView) findViewById(R.id.parame_car_price);
        mDeleleImgTxt = (ImageView) findViewById(R.id.delete_car);
        mCompare = (TextView) findViewById(R.id.add_compare);
    }

    /**
     * A null car leaves the previous content and mCarSummary unchanged. For year "2018" and name
     * "1.5T" the title reads "2018款 1.5T".
     */
    public void setCarParamData(CarInfo car, List<String> compareCars) {
        if (car == null) {
            return;
        }
        mCarSummary = car;
        mCarNameTxt.setText(car.year + "款 " + car.name);
        if (TextUtils.isEmpty(car.referPrice)) {
            // INVISIBLE rather than GONE keeps the space the price would take, so the rest of the
            // layout does not shift.
            mCarPrice.setVisibility(INVISIBLE);
        } else {
            mCarPrice.setVisibility(VISIBLE);
            mCarPrice.setText(car.referPrice);

        }
        mDeleleImgTxt.setTag(car);
        mDeleleImgTxt.setOnClickListener(this);
        showCompare(car, compareCars);
    }

    public void refreshCompareState(List<String> compareCarIds) {
        if (mCarSummary != null) {
            // The car counts as added only if its carId is in a non-empty list; a null or empty
            // list puts the button back to the addable state.
            boolean complete = !CollectionUtils.isEmpty(compareCarIds) && compareCarIds.contains(mCarSummary.carId);
            setCompareBtn(complete);
        }
    }

    public void setCarCompareData(CarInfo car) {
        if (car == null) {
            return;
        }
        // Selects the same child that showTextOrImg(false) selects; showTextOrImg(true) can switch
        // back to child 0.
        mViewAnimator.setDisplayedChild(1);
        mCarSummary = car;
        // The name goes to both text views, so either animator page shows it. For series "A", name
        // "B" and year "2019" it reads "A B 2019款".
        String nameStr = car.getSeriesName() + " " + car.name + " " + car.year + "款";
        mCarNameTxt.setText(nameStr);
        mCarNameTxt2.setText(nameStr);
        if (TextUtils.isEmpty(car.referPrice)) {
            mCarPrice.setVisibility(INVISIBLE);
        } else {
            mCarPrice.setVisibility(VISIBLE);
            mCarPrice.setText(car.referPrice);
        }

        String serialId = car.getSeriesId();
        if (!TextUtils.isEmpty(serialId)) {
            Serial serial = SerialDao.getInstance().findById(serialId);
            if (serial != null) {
                // The picture address is serial.Picture formatted with "1" through UiUtils. No
                // image is loaded when the series id is empty or no Serial matches it.
                ImageLoader.loadImage(getContext(), UiUtils.formatString(serial.Picture, "1"), mCarImage);
            }
        }
        // Unlike setCarParamData, this sets no tag on the delete button; onClick reads
        // mCarSummary, not the tag.
        mDeleleImgTxt.setOnClickListener(this);
    }

    private void showCompare(CarInfo data, List<String> compareCars) {
        if (!mIsShowCompare) {
            mCompare.setVisibility(GONE);
        } else {
            mCompare.setVisibility(VISIBLE);
            boolean complete = !CollectionUtils.isEmpty(compareCars) && compareCars.contains(data.carId);
            setCompareBtn(complete);
        }
    }

    private void setCompareBtn(boolean complete) {
        String text = "对比";
        if (complete) {
            text = "已加";
            Drawable drawable = UiUtils.getDrawableRes(R.drawable.skin_d_compare_added);
            // Compound drawables need explicit bounds; the minimum width and height draw the icon
            // at its own size beside the label.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCompare.setCompoundDrawables(drawable, null, null, null);
            mCompare.setAlpha(0.5f);
            mCompare.setClickable(false);
        } else {
            Drawable drawable = UiUtils.getDrawableRes(R.drawable.skin_d_compare_add);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mCompare.setCompoundDrawables(drawable, null, null, null);
            mCompare.setAlpha(1f);
            // setOnClickListener also makes the view clickable again, which undoes an earlier
            // setClickable(false) from the added state.
            mCompare.setOnClickListener(this);
        }
        mCompare.setText(text);
    }


    @Override
    public void onClick(View v) {
        if (v == mDeleleImgTxt) {
            if (mCarSummary != null && mCallBack != null) {
                mCallBack.deleteCar(mCarSummary);
            }
        } else if (v == mCompare) {
            if (mCarSummary != null) {
                // The car is stored before the button changes and before the callback runs, so a
                // callback that reloads the compare list already sees it.
                CarInfoDao.getInstance().insertOrUpdateComPare(mCarSummary);
                setCompareBtn(true);
                if (mCallBack != null) {
                    mCallBack.addCarToCompareList();
                }
            }
        }
    }

    public void setIndexInHead(int indexInHead) {
        mIndexInHeadLayout = indexInHead;
    }

    public int getIndexInHeadLayout() {
        return mIndexInHeadLayout;
    }

    public CarInfo getCarSummary() {
        return mCarSummary;
    }

    public void showTextOrImg(boolean isShowText) {
        if (isShowText) {
            mViewAnimator.setDisplayedChild(0);
        } else {
            mViewAnimator.setDisplayedChild(1);
        }
    }

    /**
     * deleteCar receives the tile's current car. addCarToCompareList takes no argument, because
     * the car has already been stored by the time it is called.
     */
    public interface CallBack {
        void deleteCar(CarInfo c);

        void addCarToCompareList();
    }
}
