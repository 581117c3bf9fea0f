/*
 * Declares only a view that handles a single SerialImageCount response.
 */
package com.drarono.fastautoeasy.contract;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.model.SerialImageCount;

public interface SerialImageCountContract {

    interface SerialImageCountView extends DisposableHost<Object> {
        void dealWithResponse(SerialImageCount count);
    }

}
