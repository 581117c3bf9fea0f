/*
 * Pairs parameter detail entries with their choosable packages in two lists.
 */
package com.drarono.fastautoeasy.model;

import java.util.List;

public class CarPamasNetModel {
    public List<CarParamsNetDetailModel> paramList;
    public List<CarParamsChooseBag> packageList;
}
