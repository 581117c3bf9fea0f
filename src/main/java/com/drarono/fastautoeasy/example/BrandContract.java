/*
 * Declares the view side of the brand list: a DisposableHost that receives loaded MasterBrand
 * lists through setData.
 */
package com.drarono.fastautoeasy.example;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.example.model.MasterBrand;

import java.util.List;

public class BrandContract {

    public interface BrandView extends DisposableHost<Object> {

        void setData(List<MasterBrand> brands);

    }
}
