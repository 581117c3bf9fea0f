/*
 * Declares only the fuel view, which receives either fuel consumption records or the error behind
 * an empty result.
 */
package com.drarono.fastautoeasy.contract;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.db.model.FuelConsumption;

import java.util.List;

public interface FuelContract {


    interface FuelView extends DisposableHost<Object> {

        void setEmpty(Throwable e);

        void setData(List<FuelConsumption> list);
    }

}
