/*
 * Declares only a view that receives a single SelectCarModel to display.
 */
package com.drarono.fastautoeasy.contract;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.model.SelectCarModel;

/**
 * 新高级筛选
 */
public interface SelectCarContract {

    interface SelectCarView extends DisposableHost<Object> {

        void showSelectCar(SelectCarModel model);

    }

}
