/*
 * Merges two displacement rows of a parameter comparison table into one row. Callers pass each row
 * to check, which keeps rows whose detail key matches one of two keys, then call process once with
 * the full row list. process rewrites the kept row in place, using the first key's row if present
 * and otherwise the second's. It gives that row a new detail and combined cell texts, and removes
 * the second row from the list when both were found.
 */
package com.drarono.fastautoeasy.model;

import com.drarono.fastautoeasy.service.CarParamsBuilder.ComparisonRow;
import com.drarono.fastautoeasy.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class HebingPaiLiang {
    
    /**
     * Slot 0 holds the row keyed Engine_Exhaust and slot 1 the row keyed Engine_ExhaustForFloat; a
     * later row with the same key replaces an earlier one.
     */
    ComparisonRow[] datas = new ComparisonRow[2];

    public void check(ComparisonRow row) {
        if ("Engine_Exhaust".equals(row.detail.key)) {
            datas[0] = row;
        }
        if ("Engine_ExhaustForFloat".equals(row.detail.key)) {
            datas[1] = row;
        }
    }

    public void process(List<ComparisonRow> rows) {
        if (datas[0] != null || datas[1] != null) {
            int type = 0;
            ComparisonRow tempRow;
            if (datas[0] != null) {
                tempRow = datas[0];
                type = 0;
            } else {
                tempRow = datas[1];
                type = 1;
            }
            if (!CollectionUtils.isEmpty(tempRow.values)) {
                List<CarParamValue> newLefts = new ArrayList<>();
                // One new cell is built per column of the kept row, and extra columns in the other
                // row are ignored. Example: "1498" and "1.5" give "1498ml 1.5L", while only "1.5"
                // gives "1.5L".
                for (int i = 0; i < tempRow.values.size(); i++) {
                    String row1Data = null;
                    try {
                        // A missing row, a short list or a null along the chain is caught and
                        // leaves the text null, so that part is left out of the cell.
                        row1Data = datas[0] != null ? datas[0].values.get(i).itemList.get(0).title : null;
                    } catch (Exception ex) {
                    }
                    String row2Data = null;
                    try {
                        row2Data = datas[1] != null ? datas[1].values.get(i).itemList.get(0).title : null;
                    } catch (Exception ex) {
                    }
                    CarParamValue newCarParamValue = new CarParamValue();
                    newCarParamValue.itemList = new ArrayList<>(1);
                    CarParamsDetail newCarDetail = new CarParamsDetail();
                    StringBuilder builder = new StringBuilder();
                    if (row1Data != null) {
                        builder.append(row1Data).append("ml ");
                    }
                    if (row2Data != null) {
                        builder.append(row2Data).append("L");
                    }
                    newCarDetail.title = builder.toString();
                    newCarParamValue.itemList.add(newCarDetail);
                    newLefts.add(newCarParamValue);
                }
                CarParamsKeyParseModel.PropertyDetail newPropertyDetail = new CarParamsKeyParseModel.PropertyDetail();
                newPropertyDetail.key = "LOCAL_PL";
                newPropertyDetail.title = "排量";
                tempRow.detail = newPropertyDetail;
                tempRow.values = newLefts;
                // When slot 0 was kept, slot 1's row is now merged into it and is taken out of
                // rows. When only slot 1 exists, it is the kept row itself and stays.
                if (type == 0 && datas[1] != null) {
                    rows.remove(datas[1]);
                }
            }
        }
    }
}
