package com.drarono.fastautoeasy.b;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.model.SerialImageCount;

public interface SerialImageCountContract {

    /**
     * The view receives the parsed SerialImageCount in one callback.
     */
    interface SerialImageCountView extends DisposableHost<Object> {
        void dealWithResponse(SerialImageCount count);
    }

}
