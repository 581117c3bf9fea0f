package com.drarono.fastautoeasy.b;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.db.model.Serial;
import com.drarono.fastautoeasy.example.model.MasterBrand;

import java.util.List;

public interface MasterBrandContract {
    
    /**
     * The view can show serials, brands, or an empty state.
     */
    interface MasterBrandView extends DisposableHost<Object> {

        void showEmpty();

        void showSerials(List<Serial> list);

        void showBrands(List<MasterBrand> list);
    }
}
