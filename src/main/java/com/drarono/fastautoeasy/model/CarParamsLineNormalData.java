/*
 * The default line of text cells, with one DefaultCell per car built from that car's parameter
 * items. addEmptyOne pads the line with the shared DefaultCell placeholder.
 */
package com.drarono.fastautoeasy.model;

import com.drarono.fastautoeasy.service.CarParamsBuilder;

import java.util.ArrayList;

public class CarParamsLineNormalData extends CarParamsLineBaseData<CellBase.DefaultCell> {

    public CarParamsLineNormalData(CarParamsBuilder.ComparisonRow netData) {
        super(netData);
    }

    public CarParamsLineNormalData() {
        super();
        // Starting with an empty list lets addEmptyOne append. The base path with no row leaves
        // mLineCells null.
        this.mLineCells = new ArrayList<>();
    }

    @Override
    public void createLineCells(CarParamsBuilder.ComparisonRow netData) {
        // A fresh list is made on each call, so calling again replaces the cells rather than
        // adding to them.
        this.mLineCells = new ArrayList<>();
        for (int j = 0; j < netData.values.size(); j++) {
            CarParamValue carParamValue = netData.values.get(j);
            CellBase.DefaultCell textCell = new CellBase.DefaultCell();
            textCell.setParamData(carParamValue.itemList);
            mLineCells.add(textCell);
        }
    }

    @Override
    public void addEmptyOne() {
        addPlaceholder(CellBase.DefaultCell.FAKE_ONE);
    }
}
