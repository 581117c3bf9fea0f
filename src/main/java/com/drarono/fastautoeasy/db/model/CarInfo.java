/*
 * Holds one car model's listing data, its sale and compare state, and the inputs for price and tax
 * calculation. Identity is carId: it is the unique column and value, and equals and hashCode use
 * only it, so two instances with the same carId match in sets and maps. addTaxInfo copies figures
 * from a CarAllowance into the calculation fields, turning displacement and seat count into levels
 * with PriceCalculator. getIntPrice returns an explicit price when one was set, otherwise one
 * parsed from referPrice.
 */
package com.drarono.fastautoeasy.db.model;

import android.text.TextUtils;

import com.drarono.fastautoeasy.item.CarBrandTypeMapper;
import com.drarono.fastautoeasy.util.PriceCalculator;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.model.CarAllowance;

import java.io.Serializable;

public class CarInfo extends BaseDbModel implements CarBrandTypeMapper.TypedItem, Serializable {

    public static final String SALE_STATUS_AVAILABLE = "在销";//在销
    public static final String SALE_STATUS_WAIT = "待销";//待销
    public static final String SALE_STATUS_STOP = "停销";//停销
    public static final String SALE_STATUS_GO_PUBLIC_LATEST = "新上市";//新上市
    public static final String SALE_STATUS_WILL_GO_PUBLIC = "即将上市";//即将上市

    /**
     * Values for the compareState and compareSelect fields.
     */
    public static final int COMPARE_STATE_COMPARE = 1;//该车型在对比列表中
    public static final int COMPARE_STATE_UNCOMPARE = 0;//该车型不在对比列表中

    public static final int MAX_SELECTED = 10;
    public static final int SELECT_STATE_SELECT = 1;//选中
    public static final int SELECT_STATE_UNSELECT = 0;//未选中

    public static CarInfo FAKE_ADD_CAR_SUMMARY = new CarInfo();

    private String seriesId;

    private String seriesName;

    public String carId;
    public String name;
    public String year;
    public String minPrice;
    public String mallPrice;
    public String referPrice;
    public String trans;
    public String isSupport;
    public String carImg;
    public String saleState;
    public String newSaleStatus;
    public int supportType;
    public String importType;
    public String carLink;
    public int carPV;
    public String isTax;
    public boolean hasGetTax;
    public String taxRelief;

    /**
     * These defaults hold until addTaxInfo overwrites the ones it sets; the four insurance levels
     * below are never touched there.
     */
    public int ccLevel = 1;
    public int passengerLevel;
    public int passengerNums = 5;
    public double traveltaxJianMian = 1;
    public double purchasetax = -1;
    public int diSanZheBaoELevel = 3;
    public int cheShenHuaHenBaoELevel = 1;
    public int sijiZeRenBaoELevel = 1;
    public int passengerZeRenBaoELevel = 1;
    public int glassType;

    private int compareState;
    private long compareTime;
    public String mGroupName;
    private int compareSelect;
    /**
     * -1 marks that no explicit price was set; setPrice replaces it.
     */
    private int price = -1;


    /**
     * For example, seriesName "A" and name "B" give "A B"; an empty or null seriesName returns
     * name alone.
     */
    public String getNameWithSeries() {
        if (TextUtils.isEmpty(seriesName)) {
            return name;
        } else {
            return seriesName + " " + name;
        }
    }

    /**
     * A null allowance changes nothing. hasGetTax becomes true only when the allowance has a
     * non-blank car id, and it is never reset here. passengerNums and passengerLevel keep their
     * previous values unless the seat count is positive. glassType becomes 0 when isGuoChan() is
     * true, else 1.
     */
    public void addTaxInfo(CarAllowance carAllowance) {
        if (null != carAllowance) {
            if (!UiUtils.isBlank(carAllowance.getCarId())) {
                this.hasGetTax = true;
            }
            this.ccLevel = PriceCalculator.getDisplacementLevel(carAllowance.getExhaustforfloat());
            if (carAllowance.getSeatNum() > 0) {
                this.passengerNums = carAllowance.getSeatNum();
                this.passengerLevel = PriceCalculator.getSeatCountLevel(carAllowance.getSeatNum());
            }
            this.traveltaxJianMian = carAllowance.getTravePerTax();
            this.purchasetax = carAllowance.getPurchasetax();
            if (carAllowance.isGuoChan()) {
                this.glassType = 0;
            } else {
                this.glassType = 1;
            }
        }
    }

    /**
     * With no explicit price, the value is recomputed from referPrice on every call.
     */
    public int getIntPrice() {
        return price != -1 ? price : PriceCalculator.parseWanPrice(referPrice);
    }

    @Override
    public int getType() {
        return 1;
    }

    public String getYear() {
        return year;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }

    public String getSeriesName() {
        return seriesName;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    @Override
    public String getUniqueField() {
        return "carId";
    }

    @Override
    public String getUniqueValue() {
        return carId;
    }

    public int getCompareState() {
        return compareState;
    }

    public void setCompareState(int compareState) {
        this.compareState = compareState;
    }

    public long getCompareTime() {
        return compareTime;
    }

    public void setCompareTime(long compareTime) {
        this.compareTime = compareTime;
    }

    public int getCompareSelect() {
        return compareSelect;
    }

    public void setCompareSelect(int compareSelect) {
        this.compareSelect = compareSelect;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Arguments that are not a CarInfo fall back to DataSupport's equality.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null && o instanceof CarInfo) {
            CarInfo info = (CarInfo) o;
            return TextUtils.equals(info.carId, carId);
        }
        return super.equals(o);
    }

    /**
     * A null carId hashes to 0, matching equals, which treats two null carIds as equal.
     */
    @Override
    public int hashCode() {
        return carId == null ? 0 : carId.hashCode();
    }
}
