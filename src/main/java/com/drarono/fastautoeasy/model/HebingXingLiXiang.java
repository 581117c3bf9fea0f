/*
 * Merges up to three luggage-capacity rows of a comparison table into one. check records rows into
 * datas by detail key. process, called afterwards with the full row list, keeps the first recorded
 * row in slot order and rebuilds its cells from all recorded rows joined by dashes. It then gives
 * that row the key LOCAL_XLX_RJ and a fixed title, and removes the other recorded rows from the
 * list.
 */
package com.drarono.fastautoeasy.model;

import com.drarono.fastautoeasy.service.CarParamsBuilder.ComparisonRow;

import java.util.ArrayList;
import java.util.List;

public class HebingXingLiXiang {
    /**
     * Slots 0, 1 and 2 hold the rows keyed Inset_TrunkCapacity, Inset_TrunkCapacityE and
     * xinglixiangzuidatuozhanrongji; a later row with the same key overwrites the slot.
     */
    ComparisonRow[] datas = new ComparisonRow[3];

    public void check(ComparisonRow row) {
        if ("Inset_TrunkCapacity".equals(row.detail.key)) {// 行李舱容积(升)
            datas[0] = row;
        }

        if ("Inset_TrunkCapacityE".equals(row.detail.key)) {
            datas[1] = row;
        }

        if ("xinglixiangzuidatuozhanrongji".equals(row.detail.key)) {// 行李舱容积(升)(最大拓展舱)
            datas[2] = row;
        }
    }

    public void process(List<ComparisonRow> rows) {
        if (datas[0] != null || datas[1] != null || datas[2] != null) {// 只要有
            ComparisonRow tempRow;
            int type = 0;
            if (datas[0] != null) {
                tempRow = datas[0];
                type = 0;
            } else if (datas[1] != null) {
                tempRow = datas[1];
                type = 1;
            } else {
                tempRow = datas[2];
                type = 2;
            }
            List<CarParamValue> newLefts = new ArrayList<>();
            // The kept row's column count sets how many cells are built; extra columns in the
            // other rows are ignored.
            for (int i = 0; i < tempRow.values.size(); i++) {
                String row1Data = null;
                try {
                    // A null slot, a too-short value list, an empty item list or a null along the
                    // chain is caught and yields null, so that slot adds nothing to the cell.
                    row1Data = datas[0] != null ? datas[0].values.get(i).itemList.get(0).title : null;
                } catch (Exception ex) {
                }
                String row2Data = null;
                try {
                    row2Data = datas[1] != null ? datas[1].values.get(i).itemList.get(0).title : null;
                } catch (Exception ex) {
                }
                String row3Data = null;
                try {
                    row3Data = datas[2] != null ? datas[2].values.get(i).itemList.get(0).title : null;
                } catch (Exception ex) {
                }
                CarParamValue newCarParamValue = new CarParamValue();
                newCarParamValue.itemList = new ArrayList<>(1);
                CarParamsDetail newCarDetail = new CarParamsDetail();
                StringBuilder builder = new StringBuilder();
                if (row1Data != null) {
                    builder.append(row1Data);
                }
                if (row2Data != null) {
                    // A dash goes in only when the builder already holds more than one character.
                    // Example: "380" and "1200" give "380-1200", while only slot 2 present gives
                    // "1200" with no dash.
                    if (builder.length() > 1) {// 首位有数据 加横杠
                        builder.append("-");
                    }
                    builder.append(row2Data);
                }
                if (row3Data != null) {
                    if (builder.length() > 1) {// 首位有数据 加横杠
                        builder.append("-");
                    }
                    builder.append(row3Data);
                }
                newCarDetail.title = builder.toString();
                newCarParamValue.itemList.add(newCarDetail);

                newLefts.add(newCarParamValue);
            }
            CarParamsKeyParseModel.PropertyDetail newPropertyDetail = new CarParamsKeyParseModel.PropertyDetail();
            newPropertyDetail.key = "LOCAL_XLX_RJ";
            newPropertyDetail.title = "行李厢容积[L]";
            tempRow.detail = newPropertyDetail;
            tempRow.values = newLefts;
            // Rows in the slots after the kept one are removed from rows. Slots before it are
            // null, so nothing else needs removing.
            if (type == 0) {
                if (datas[1] != null) {
                    rows.remove(datas[1]);
                }
                if (datas[2] != null) {
                    rows.remove(datas[2]);
                }
            } else if (type == 1) {
                if (datas[2] != null) {
                    rows.remove(datas[2]);
                }
            }
        }
    }
}
