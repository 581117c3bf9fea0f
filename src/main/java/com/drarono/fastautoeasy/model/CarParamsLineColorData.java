/*
 * A line of color cells. createLineCells makes one ColorCell per car from that car's parameter
 * items, and addEmptyOne pads the line with the shared ColorCell placeholder.
 */
package com.drarono.fastautoeasy.model;

import com.drarono.fastautoeasy.service.CarParamsBuilder;

import java.util.ArrayList;

public class CarParamsLineColorData extends CarParamsLineBaseData<CellBase.ColorCell> {

    public CarParamsLineColorData() {
        super();
        // The list is created here because the base constructor builds cells only when given a
        // row. Without it, addEmptyOne would add nothing.
        mLineCells = new ArrayList<>();
    }

    public CarParamsLineColorData(CarParamsBuilder.ComparisonRow netData) {
        super(netData);
    }

    @Override
    public void createLineCells(CarParamsBuilder.ComparisonRow netData) {
        // Sized to the value count, with the cells in the same order as the row's values.
        mLineCells = new ArrayList<>(netData.values.size());
        for (int j = 0; j < netData.values.size(); j++) {
            CarParamValue carParamValue = netData.values.get(j);
            CellBase.ColorCell colorCell = new CellBase.ColorCell();
            colorCell.setParamData(carParamValue.itemList);
            mLineCells.add(colorCell);
        }
    }

    @Override
    public void addEmptyOne() {
        addPlaceholder(CellBase.ColorCell.FAKE_ONE);
    }
}
