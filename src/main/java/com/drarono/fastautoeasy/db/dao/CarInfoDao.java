/*
 * Stores CarInfo rows and tracks the comparison list through three columns: compareState (1 when
 * the car is in the list), compareTime and compareSelect (1 when the car is selected). Adding or
 * removing a whole car goes through insertOrUpdate, which deletes and re-inserts the row by its
 * unique field. By-id and bulk changes use updateAll on those three columns only. The find, count
 * and id queries share one where clause built from compareState and, optionally, compareSelect.
 */
package com.drarono.fastautoeasy.db.dao;

import android.content.ContentValues;

import com.drarono.fastautoeasy.db.model.CarInfo;
import com.drarono.fastautoeasy.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CarInfoDao extends BaseUpdateDao<CarInfo> {


    /**
     * Column names used in the updateAll values and where clauses; carId is also the single column
     * projected in queryAllCompareIds.
     */
    private static final String FIELD_COMPARE_STATE = "compareState",
            FIELD_CAR_ID = "carId";
    //加入车系对比的时间
    private static final String FIELD_COMPARE_TIME = "compareTime";
    //单车的选中状态
    private static final String FIELD_COMPARE_SELECT = "compareSelect";

    public CarInfoDao() {
        super(CarInfo.class);
    }

    private static class SingleHolder {
        private static final CarInfoDao INSTANCE = new CarInfoDao();
    }

    public static CarInfoDao getInstance() {
        return SingleHolder.INSTANCE;
    }


    /**
     * 加入对比，同时执行本车对比状态置为已对比
     */
    public void insertOrUpdateComPare(CarInfo carInfo) {
        carInfo.setCompareState(1);
        carInfo.setCompareTime(System.currentTimeMillis());
        List<CarInfo> compareCars = DataSupport.where(FIELD_COMPARE_SELECT + " = ?", String.valueOf(1))
                .find(mClazz);
        // For example, 9 selected rows give selectNum 9, so the new car becomes the tenth selected
        // car; with 10 selected rows it is saved unselected.
        int selectNum = CollectionUtils.isEmpty(compareCars) ? 0 : compareCars.size();
        // the new car is only selected while fewer than 10 cars are selected
        carInfo.setCompareSelect(selectNum >= 10 ? 0 : 1);
        insertOrUpdate(carInfo);
    }

    /**
     * 从对比库中删除单车
     */
    public void removeComPare(CarInfo carInfo) {
        // Clears all three comparison columns but re-saves the row, so the car stays in the table
        // outside the comparison list.
        carInfo.setCompareState(0);
        carInfo.setCompareTime(0);
        carInfo.setCompareSelect(0);
        insertOrUpdate(carInfo);
    }


    /**
     * 根据ID删除ComPare库
     */
    public void removeComPareById(String carId) {
        // Changes only the three comparison columns of the row matching carId; the other columns
        // are kept, and an unknown id updates nothing.
        ContentValues values = new ContentValues();
        values.put(FIELD_COMPARE_STATE, 0);
        values.put(FIELD_COMPARE_TIME, 0);
        values.put(FIELD_COMPARE_SELECT, 0);
        DataSupport.updateAll(mClazz, values, mUniqueField + " = ?", carId);
    }


    /**
     * 清空对比库
     */
    public void removeAllCompares() {
        ContentValues values = new ContentValues();
        values.put(FIELD_COMPARE_STATE, 0);
        values.put(FIELD_COMPARE_TIME, 0);
        values.put(FIELD_COMPARE_SELECT, 0);
        // No condition is given, so every row in the table is reset.
        DataSupport.updateAll(mClazz, values);
    }

    /**
     * 查询所有对比
     */
    public List<CarInfo> findAllCompare(boolean isOnlySelection) {
        // For example, isOnlySelection true builds "compareState = ?  AND compareSelect = 1", with
        // "1" bound to the placeholder; the selection value is written inline.
        StringBuilder where = new StringBuilder();
        where.append(FIELD_COMPARE_STATE).append(" = ? ");
        if (isOnlySelection) {
            where.append(" AND ").append(FIELD_COMPARE_SELECT).append(" = ").append(String.valueOf(1));
        }
        return DataSupport.where(where.toString(), String.valueOf(1)).find(mClazz);
    }

    /**
     * Uses the same filter as findAllCompare but counts the rows instead of loading them.
     */
    public int countAllCompare(boolean isOnlySelection) {
        StringBuilder where = new StringBuilder();
        where.append(FIELD_COMPARE_STATE).append(" = ? ");
        if (isOnlySelection) {
            where.append(" AND ").append(FIELD_COMPARE_SELECT).append(" = ").append(String.valueOf(1));
        }
        return DataSupport.where(where.toString(), String.valueOf(1)).count(mClazz);
    }

    /**
     * 选中比较
     */
    public void selectCompare(String carId, boolean isSelect) {
        ContentValues values = new ContentValues();
        values.put(FIELD_COMPARE_SELECT, isSelect ? 1 : 0);
        DataSupport.updateAll(mClazz, values, mUniqueField + " = ?", carId);
    }

    /**
     * 查询所有对比库车id, 已经选中或没有选中
     */
    public List<String> queryAllCompareIds(boolean isOnlySelection) {
        StringBuilder where = new StringBuilder();
        where.append(FIELD_COMPARE_STATE).append(" = ? ");
        if (isOnlySelection) {
            where.append(" AND ").append(FIELD_COMPARE_SELECT).append(" = ").append(String.valueOf(1));
        }
        // Loads only the carId column, which is the only field read from the returned objects.
        List<CarInfo> carInfos = DataSupport.select(FIELD_CAR_ID)
                .where(where.toString(), String.valueOf(1))
                .find(mClazz);

        List<String> ids = new ArrayList<>(carInfos.size());
        for (CarInfo carInfo : carInfos) {
            ids.add(carInfo.carId);
        }
        return ids;
    }

}
