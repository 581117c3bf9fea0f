/*
 * Merges the three cargo length, width and height rows of a comparison into one row. check is
 * called on each row and remembers the ones with those keys. process then runs once over the list
 * that holds them. When all three were seen, the length row is rewritten in place so each car's
 * cell reads length*width*height, and the width and height rows are removed. Otherwise every one
 * that was seen is dropped from the list.
 */
package com.drarono.fastautoeasy.model;

import com.drarono.fastautoeasy.service.CarParamsBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 合并货箱长宽高
 */
public class HebingHuoXiang {
    /**
     * Slots 0 to 2 keep the last length, width and height rows seen. They are never reset, so use
     * a new instance for each list. The array has package access.
     */
    CarParamsBuilder.ComparisonRow[] datas = new CarParamsBuilder.ComparisonRow[3];

    /**
     * Keys are compared exactly, case included, so only these spellings match. A repeated key
     * overwrites its slot.
     */
    public void check(CarParamsBuilder.ComparisonRow row) {
        if ("Cargo_length_max".equals(row.detail.key)) {
            datas[0] = row;
        }
        if ("cargo_width_max".equals(row.detail.key)) {
            datas[1] = row;
        }
        if ("Cargo_height_max".equals(row.detail.key)) {
            datas[2] = row;
        }
    }

    public void process(List<CarParamsBuilder.ComparisonRow> list) {
        // Merging needs all three rows. The length row then becomes the combined row.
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
            // Builds one merged value for each value in the length row, which is one per car.
            for (int j = 0; j < row.values.size(); j++) {
                String changString = "0";
                // A missing value at j, a null or empty itemList, or a shorter list throws here,
                // and the dimension stays "0".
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
                // Titles "3000", "1800" and "500" give "3000*1800*500". A missing width gives
                // "3000*0*500".
                detail.title = changString + "*" + kuanString + "*" + gaoString;
                value.itemList.add(detail);
                values.add(value);
            }
            // No unit is set, so the title "货厢长宽高[mm]" gains no extra bracket. paramID stays 0.
            CarParamsKeyParseModel.PropertyDetail detail = new CarParamsKeyParseModel.PropertyDetail();
            detail.key = "LOCAL_HX_C_K_G";
            detail.title = "货厢长宽高[mm]";
            // The same row object is changed in place, so it keeps its position in the list.
            row.detail = detail;
            row.values = values;
            if (select == 0) {
                if (datas[1] != null) {
                    // List.remove(Object) removes the first element equal to the row.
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
            // With a partial set, each row that was seen is removed, so no cargo dimension line
            // remains.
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
