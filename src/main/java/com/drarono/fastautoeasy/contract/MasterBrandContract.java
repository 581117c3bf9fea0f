package com.drarono.fastautoeasy.contract;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.db.model.Serial;
import com.drarono.fastautoeasy.example.model.MasterBrand;

import java.util.List;

public interface MasterBrandContract {
    
    /**
     * The view shows serials or brands, or ends the refresh after a failure.
     */
    interface MasterBrandView extends DisposableHost<Object> {

        void finishRefresh();

        void showSerials(List<Serial> list);

        void showBrands(List<MasterBrand> list);
    }
}
