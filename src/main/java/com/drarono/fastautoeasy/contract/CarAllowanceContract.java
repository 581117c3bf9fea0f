/*
 * Declares only the view that shows the car-allowance result; this contract has no presenter
 * interface.
 */
package com.drarono.fastautoeasy.contract;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.model.CarAllowance;

public interface CarAllowanceContract {
    /**
     * Single-method view that receives the CarAllowance result.
     */
    interface CarAllowanceView extends DisposableHost<Object>{
        /**
         * The whole allowance result arrives in this single call.
         */
        void showAllowance(CarAllowance data);
    }
}
