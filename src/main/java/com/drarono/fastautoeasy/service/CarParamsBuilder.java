/*
 * Turns per-car parameter data into comparison rows and display lines for a side-by-side car
 * comparison. buildParamLines drives the steps. buildDiffRows pairs each property key with one
 * value per car, and filterRows drops rows with no comparable values. The merge processors then
 * run over what remains, and markDiffRows filters again and sets each row's identical flag.
 * appendLineData turns the rows into lines for the full list and for the differences-only list,
 * and optional-package lines are appended to both.
 */
package com.drarono.fastautoeasy.service;

import android.text.TextUtils;

import com.drarono.fastautoeasy.db.model.CarInfo;
import com.drarono.fastautoeasy.model.CarParamValue;
import com.drarono.fastautoeasy.model.CarParamsChooseBag;
import com.drarono.fastautoeasy.model.CarParamsKeyParseModel;
import com.drarono.fastautoeasy.model.CarParamsLineBaseData;
import com.drarono.fastautoeasy.model.CarParamsLineChoosePackageData;
import com.drarono.fastautoeasy.model.CarParamsNetDetailModel;
import com.drarono.fastautoeasy.model.CellBase;
import com.drarono.fastautoeasy.model.HebingChangKuanGao;
import com.drarono.fastautoeasy.model.HebingHuoXiang;
import com.drarono.fastautoeasy.model.HebingPaiLiang;
import com.drarono.fastautoeasy.model.HebingXingLiXiang;
import com.drarono.fastautoeasy.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class CarParamsBuilder {
    public static void buildParamLines(List<CarParamsKeyParseModel.GroupProperty> groups, List<CarParamsNetDetailModel> details,
        List<CarParamsChooseBag> bags, List<CarInfo> cars, List<CarParamsLineBaseData> lineVData, List<CarParamsLineBaseData> lineDiffVData) {
        // Null when groups, details or cars is empty, which is why applyMergeRules below is
        // guarded.
        List<ComparisonRow> diff = buildDiffRows(groups, details, cars);

        filterRows(diff);
        if (diff != null) {
            applyMergeRules(diff);
        }
        // Runs after the merge so that the removal and the identical flags apply to the list as
        // the merge processors left it.
        markDiffRows(diff);
        appendLineData(diff, lineVData, lineDiffVData);

        // Package lines come after all parameter rows. Each goes into both lists whether or not
        // the cars differ, as the same object in each.
        if (!CollectionUtils.isEmpty(bags) && !CollectionUtils.isEmpty(details)) {
            for (int i = 0, n = bags.size(); i < n; i++) {
                CarParamsChooseBag bag = bags.get(i);
                if (bag == null) {
                    continue;
                }

                CarParamsLineChoosePackageData packageLine = buildPackageLine(bag, details);
                lineVData.add(packageLine);
                lineDiffVData.add(packageLine);
            }
        }
    }

    /**
     * Builds one cell per entry in details, following the order of details rather than of cars, so
     * a null detail leaves its car without a cell. With no car ids on the bag, every car is marked
     * as offering the package; otherwise only cars whose id is in the list. Example: ids [101],
     * details for 101 and 102 and price 3000 give cells "○ 选配"/"3000元" and "-".
     */
    private static CarParamsLineChoosePackageData buildPackageLine(CarParamsChooseBag bag, List<CarParamsNetDetailModel> details) {
        CarParamsLineChoosePackageData line = new CarParamsLineChoosePackageData();
        line.desc = bag.getPackageDescription();
        line.mLineTitle = bag.getPackageName();
        line.mGroupName = "选配包";
        line.mLineCells = new ArrayList<>();

        int carCount = details.size();
        List<Integer> carIds = bag.getCarIds();
        if (CollectionUtils.isEmpty(carIds)) {
            for (int i = 0; i < carCount; i++) {
                line.mLineCells.add(buildCell(bag.getPackagePrice(), true));
            }
        } else {
            for (int i = 0; i < carCount; i++) {
                CarParamsNetDetailModel detail = details.get(i);
                if (detail == null) {
                    continue;
                }

                boolean needChecked = carIds.contains(detail.carId);
                line.mLineCells.add(buildCell(bag.getPackagePrice(), needChecked));
            }
        }

        return line;
    }

    /**
     * A checked cell pairs the label with the price plus the unit, so 3000 becomes "3000元". An
     * unchecked cell has "-" with null as its second value.
     */
    private static CellBase.DefaultCell buildCell(int packagePrice, boolean needChecked) {
        CellBase.DefaultCell cell = new CellBase.DefaultCell();
        cell.mCellItems = new ArrayList<>();
        CellBase.CellItem cellItem = needChecked ?
            CellBase.CellItem.Create("○ 选配", String.valueOf(packagePrice) + "元")
            :
            CellBase.CellItem.Create("-", null);
        cell.mCellItems.add(cellItem);
        return cell;
    }

    /**
     * 构建参数项对比信息列表
     * @param groupProperties 动态键值解析模型
     * @param netDetails 真实请求到的参数值集合
     * @param vCars 车列表
     * @return 参数项对比信息列表
     */
    public static List<ComparisonRow> buildDiffRows(List<CarParamsKeyParseModel.GroupProperty> groupProperties,
        List<CarParamsNetDetailModel> netDetails, List<CarInfo> vCars) {
        // Any empty input yields null, not an empty list.
        if (CollectionUtils.isEmpty(groupProperties) || CollectionUtils.isEmpty(vCars) || CollectionUtils.isEmpty(netDetails)) {
            return null;
        }

        List<ComparisonRow> rows = new ArrayList<>();
        CarParamsNetDetailModel detail;
        CarInfo car;

        for (int i = 0, n = groupProperties.size(); i < n; i++) {
            CarParamsKeyParseModel.GroupProperty propertyGroup = groupProperties.get(i);
            if (propertyGroup == null) {
                continue;
            }

            List<CarParamsKeyParseModel.PropertyDetail> properties = propertyGroup.fields;
            if (CollectionUtils.isEmpty(properties)) {
                continue;
            }

            // The group with this literal name is always skipped, so its properties never become
            // rows.
            if ("基本数据".equals(propertyGroup.name)) {
                continue;
            }

            for (int j = 0, size = properties.size(); j < size; j++) {
                CarParamsKeyParseModel.PropertyDetail property = properties.get(j);
                if (property == null || TextUtils.isEmpty(property.key)) {
                    continue;
                }

                // Values line up with vCars by index, whatever the order of netDetails, and a car
                // with no matching detail gets EMPTY_ONE. The row is kept only if at least one
                // value is not EMPTY_ONE, compared by reference. For example, three cars with a
                // value only for the second give [EMPTY_ONE, v, EMPTY_ONE] and a kept row.
                List<CarParamValue> carVs = new ArrayList<>();
                boolean allNotMatched = true;
                for (int k = 0; k < vCars.size(); k++) {
                    car = vCars.get(k);
                    detail = findNetDetail(car, netDetails);
                    CarParamValue v;
                    if (detail != null) {
                        v = detail.findValue(property);
                        if (v != CarParamValue.EMPTY_ONE) {
                            allNotMatched = false;
                        }
                        carVs.add(v);
                    } else {
                        carVs.add(CarParamValue.EMPTY_ONE);
                    }
                }

                if (!allNotMatched) {
                    // Every row shares the same vCars list, and the group name becomes the row
                    // name.
                    rows.add(new ComparisonRow(propertyGroup.name, property, vCars, carVs));
                }
            }
        }
        return rows;
    }

    /**
     * All four checkers see every row in list order before any processor runs. The processors then
     * run in a fixed order on the same list, so each sees the list as the earlier ones left it.
     */
    public static void applyMergeRules(List<ComparisonRow> diffRows) {
        HebingChangKuanGao changKuanGao = new HebingChangKuanGao();
        HebingHuoXiang huoXiang = new HebingHuoXiang();
        HebingPaiLiang paiLiang = new HebingPaiLiang();
        HebingXingLiXiang xingLiXiang = new HebingXingLiXiang();

        for (int i = 0; i < diffRows.size(); i++) {
            changKuanGao.check(diffRows.get(i));
            huoXiang.check(diffRows.get(i));
            paiLiang.check(diffRows.get(i));
            xingLiXiang.check(diffRows.get(i));
        }

        changKuanGao.process(diffRows);
        huoXiang.process(diffRows);
        paiLiang.process(diffRows);
        xingLiXiang.process(diffRows);
    }

    /**
     * Removes rows whose compare codes are all 0. Whether there is one car is read from the first
     * row, which works because buildDiffRows gives every row one value per car. With one car, a
     * kept row is also marked not identical; with several cars the flag is left as it is. Example:
     * codes [0,0] are removed and [0,2] is kept.
     */
    public static void filterRows(List<ComparisonRow> diffRows) {
        if (CollectionUtils.isEmpty(diffRows)) {
            return;
        }

        final boolean oneCar = diffRows.get(0).values.size() == 1;
        Iterator<ComparisonRow> iterator = diffRows.iterator();
        while (iterator.hasNext()) {
            ComparisonRow row = iterator.next();
            if (oneCar) {
                if (row.values.get(0).getCompareCode() == 0) {
                    iterator.remove();
                } else {
                    row.identical = false;
                }
            } else {
                boolean allMatch = true;
                for (int i = 0; i < row.values.size(); i++) {
                    if (row.values.get(i).getCompareCode() != 0) {
                        allMatch = false;
                    }
                }
                if (allMatch) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Repeats the removal of filterRows. A kept multi-car row is identical when every code equals
     * the first car's: [1,1,1] gives true, [1,0,1] gives false, and [0,0,0] is removed.
     */
    public static void markDiffRows(List<ComparisonRow> diffRows) {
        if (CollectionUtils.isEmpty(diffRows)) {
            return;
        }

        final boolean oneCar = diffRows.get(0).values.size() == 1;
        Iterator<ComparisonRow> iterator = diffRows.iterator();
        while (iterator.hasNext()) {
            ComparisonRow row = iterator.next();
            // With one car, kept rows are always marked not identical.
            if (oneCar) {
                if (row.values.get(0).getCompareCode() == 0) {
                    iterator.remove();
                } else {
                    row.identical = false;
                }
            } else {
                int standard = row.values.get(0).getCompareCode();
                boolean allMatch = true;
                boolean isSame = true;
                for (int i = 0; i < row.values.size(); i++) {
                    int code = row.values.get(i).getCompareCode();
                    if (code != 0) {
                        allMatch = false;
                    }
                    if (code != standard) {
                        isSame = false;
                    }
                }

                if (allMatch) {
                    iterator.remove();
                } else {
                    row.identical = isSame;
                }
            }
        }
    }

    private static CarParamsNetDetailModel findNetDetail(CarInfo car, List<CarParamsNetDetailModel> netDetails) {
        for (int i = 0; i < netDetails.size(); i++) {
            // Compares against the string form of the detail's id, so an id of 101 matches car id
            // "101". The first match wins, and null means that car has no detail.
            if (car.carId.equals("" + netDetails.get(i).carId)) {
                return netDetails.get(i);
            }
        }
        return null;
    }

    public static void appendLineData(List<ComparisonRow> rows, List<CarParamsLineBaseData> lineVData, List<CarParamsLineBaseData> lineDiffVData) {
        // Adds nothing if rows is empty or either target list is null.
        if (CollectionUtils.isEmpty(rows) || lineVData == null || lineDiffVData == null) {
            return;
        }
        CarParamsLineBaseData vm;
        for (int i = 0; i < rows.size(); i++) {
            vm = CarParamsLineBaseData.newInstance(rows.get(i));
            lineVData.add(vm);
            // Every row goes into lineVData, but only lines whose isSameData() is false also go
            // into lineDiffVData.
            if (!vm.isSameData()) {
                lineDiffVData.add(vm);
            }
        }
    }

    /**
     * One parameter across all compared cars, where values holds one entry per car, matched to
     * cars by index. identical stays false until filterRows or markDiffRows sets it.
     */
    public static class ComparisonRow {
        public String name;
        public CarParamsKeyParseModel.PropertyDetail detail;
        public List<CarInfo> cars;
        public List<CarParamValue> values;
        public boolean identical;

        public ComparisonRow(String name, CarParamsKeyParseModel.PropertyDetail detail, List<CarInfo> cars, List<CarParamValue> values) {
            this.name = name;
            this.detail = detail;
            this.cars = cars;
            this.values = values;
        }
    }
}
