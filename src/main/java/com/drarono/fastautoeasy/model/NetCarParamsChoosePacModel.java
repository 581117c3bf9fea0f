/*
 * Wrapper whose result field carries a list of CarParamsChooseBag entries.
 */
package com.drarono.fastautoeasy.model;

import java.util.List;

public class NetCarParamsChoosePacModel {
    public List<CarParamsChooseBag> result;
    
}
