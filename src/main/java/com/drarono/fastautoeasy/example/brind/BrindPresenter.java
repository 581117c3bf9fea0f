/*
 * Supplies a model built on BaseModel, configured with MasterBrandApi as its api type.
 */
package com.drarono.fastautoeasy.example.brind;

import com.drarono.fastautoeasy.api.MasterBrandApi;
import com.drarono.fastautoeasy.base.BaseModel;

import io.reactivex.disposables.Disposable;

public class BrindPresenter extends BaseModel<MasterBrandApi> {

    public BrindPresenter() {
        super(MasterBrandApi.class);
    }

    @Override
    public void dispose(Disposable disposable) {

    }

}
