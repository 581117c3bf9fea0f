/*
 * A line of price cells. Each car's cell gets that car's parameter items plus the entry at the
 * same index in the row's car list. addEmptyOne pads the line with the shared PriceCell
 * placeholder.
 */
package com.drarono.fastautoeasy.model;

import com.drarono.fastautoeasy.service.CarParamsBuilder;

import java.util.ArrayList;

public class CarParamsLineEnquiryData extends CarParamsLineBaseData<CellBase.PriceCell> {

    public CarParamsLineEnquiryData() {
        super();
        // An empty list lets addEmptyOne append a placeholder. When no row is given, the base
        // constructor leaves the list null.
        mLineCells = new ArrayList<>();
    }

    public CarParamsLineEnquiryData(CarParamsBuilder.ComparisonRow netData) {
        super(netData);
    }

    @Override
    public void createLineCells(CarParamsBuilder.ComparisonRow netData) {
        mLineCells = new ArrayList<>(netData.values.size());
        for (int j = 0; j < netData.values.size(); j++) {
            CarParamValue carParamValue = netData.values.get(j);
            CellBase.PriceCell priceCell = new CellBase.PriceCell();
            priceCell.setParamData(carParamValue.itemList);
            // cars is read at the same index as values, so it must hold at least as many entries,
            // or get throws IndexOutOfBoundsException.
            priceCell.setCarSummary(netData.cars.get(j));
            mLineCells.add(priceCell);
        }
    }

    @Override
    public void addEmptyOne() {
        addPlaceholder(CellBase.PriceCell.FAKE_ONE);
    }
}
