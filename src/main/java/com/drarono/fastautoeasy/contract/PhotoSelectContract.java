/*
 * Declares only a view that receives the full car list for selection, or shows an error.
 */
package com.drarono.fastautoeasy.contract;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.model.PhotoSelectCarModel;

import java.util.List;

/**
 * 车型选择
 */
public interface PhotoSelectContract {

    interface PhotoSelectView extends DisposableHost<Object> {

        void processAllCarList(List<PhotoSelectCarModel> list);

        void showErrorView();

    }

}
