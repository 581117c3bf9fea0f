/*
 * Loads master brands for a BrandView through a BrandRepository, stores them on the io scheduler,
 * then hands them to the view on the main thread. The loaded list is cached in a field, so
 * requests after a successful non-empty load do nothing.
 */
package com.drarono.fastautoeasy.example;

import com.drarono.fastautoeasy.example.model.MasterBrand;

import java.util.List;

public class BrandListPresenter {
    private final BrandContract.BrandView view;
    private final BrandRepository repository;
    /**
     * Null until the first successful load. It is written only in onSuccess, which runs on the
     * main thread.
     */
    private List<MasterBrand> brands;

    public BrandListPresenter(BrandContract.BrandView view, BrandRepository repository) {
        this.view = view;
        this.repository = repository;
    }


    public void requestBrands() {

        // A load starts only while the cache is null or empty. An empty result therefore lets the
        // next call try again, and two calls made before any result arrives each start a load.
        if (brands == null || brands.size() == 0) {
            repository.loadBrands(true, view)
                      .observeOn(io.reactivex.schedulers.Schedulers.io())
                      .doOnNext(new com.drarono.easy.base.rx.DataConsumer<List<MasterBrand>>() {
                          @Override
                          public void consume(List<MasterBrand> masterBrands) {
                              repository.saveBrands(masterBrands);
                          }
                      })
                      .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                      .subscribe(new com.drarono.easy.base.rx.DataObserver<List<MasterBrand>>() {
                          @Override
                          public void onSuccess(List<MasterBrand> masterBrands) {
                              brands = masterBrands;
                              view.setData(masterBrands);
                          }

                          // On error, brands keeps its previous value, so a later requestBrands
                          // starts a new load.
                          @Override
                          public void onError(Throwable e) {
                          }
                      });
        }
    }
}
