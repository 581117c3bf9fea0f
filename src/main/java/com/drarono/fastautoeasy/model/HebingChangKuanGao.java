/*
 * Merges the three separate length, width and height rows of a comparison into one row. check is
 * called on each row and remembers the ones with those keys. process is called after that with the
 * list that holds them. When all three were seen, the length row is rewritten in place so each
 * car's cell reads length*width*height, and the other two rows are removed. Otherwise every one
 * that was seen is dropped from the list.
 */
package com.drarono.fastautoeasy.model;

import com.drarono.fastautoeasy.service.CarParamsBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 合并长宽高参数
 */
public class HebingChangKuanGao {
    /**
     * Slots 0, 1 and 2 hold the last rows seen with the length, width and height keys. They are
     * never cleared, so each list needs a new instance.
     */
    private CarParamsBuilder.ComparisonRow[] datas = new CarParamsBuilder.ComparisonRow[3];

    /**
     * Call this for every row before process. Keys must match exactly, and a later row with the
     * same key replaces the earlier one.
     */
    public void check(CarParamsBuilder.ComparisonRow row) {
        if ("OutSet_Length".equals(row.detail.key)) {
            datas[0] = row;
        }
        if ("OutSet_Width".equals(row.detail.key)) {
            datas[1] = row;
        }
        if ("OutSet_Height".equals(row.detail.key)) {
            datas[2] = row;
        }
    }

    public void process(List<CarParamsBuilder.ComparisonRow> list) {
        // Merging happens only when all three rows were seen. The length row then becomes the
        // combined row.
        if (datas[0] != null && datas[1] != null && datas[2] != null) {
            CarParamsBuilder.ComparisonRow row;
            int select;
            if (datas[0] != null) {
                row = datas[0];
                select = 0;
            } else if (datas[1] != null) {
                row = datas[1];
                select = 1;
            } else {
                row = datas[2];
                select = 2;
            }
            List<CarParamValue> values = new ArrayList<>();
            // Builds one merged value per entry of the length row's values, which is one per car.
            for (int j = 0; j < row.values.size(); j++) {
                String changString = "0";
                // Any gap, such as no value at j, a null or empty itemList, or a shorter list,
                // throws here and leaves "0" for that dimension.
                try {
                    changString = datas[0] != null ? datas[0].values.get(j).itemList.get(0).title : "0";
                } catch (Exception ignored) {
                }
                String kuanString = "0";
                try {
                    kuanString = datas[1] != null ? datas[1].values.get(j).itemList.get(0).title : "0";
                } catch (Exception ignored) {
                }
                String gaoString = "0";
                try {
                    gaoString = datas[2] != null ? datas[2].values.get(j).itemList.get(0).title : "0";
                } catch (Exception ignored) {
                }
                CarParamValue value = new CarParamValue();
                value.itemList = new ArrayList<>(1);
                CarParamsDetail detail = new CarParamsDetail();
                // Titles "4800", "1900" and "1500" give "4800*1900*1500", and a missing height
                // gives "4800*1900*0".
                detail.title = changString + "*" + kuanString + "*" + gaoString;
                value.itemList.add(detail);
                values.add(value);
            }
            // The new definition has no unit, so the line title stays "长*宽*高[mm]" without a second
            // bracket. paramID is 0.
            CarParamsKeyParseModel.PropertyDetail detail = new CarParamsKeyParseModel.PropertyDetail();
            detail.key = "LOCAL_C_K_G";
            detail.title = "长*宽*高[mm]";
            // The row object itself is changed, so it keeps its place in the list, and only the
            // width and height rows need removing.
            row.detail = detail;
            row.values = values;
            if (select == 0) {
                if (datas[1] != null) {
                    // List.remove(Object) drops the first element equal to the given row.
                    list.remove(datas[1]);
                }
                if (datas[2] != null) {
                    list.remove(datas[2]);
                }
            } else if (select == 1) {
                if (datas[2] != null) {
                    list.remove(datas[2]);
                }
            }
        } else {
            // If any of the three rows is missing, every one that was seen is dropped, so a
            // partial set shows no dimension line.
            if (datas[0] != null) {
                list.remove(datas[0]);
            }
            if (datas[1] != null) {
                list.remove(datas[1]);
            }
            if (datas[2] != null) {
                list.remove(datas[2]);
            }
        }
    }
}
