/*
 * Handles image requests for a car series and saving one picture to device storage. Two loaders
 * fetch image data: one takes type, first, color and info id with paging, the other takes an id
 * with index and count. Both pass non-null data to the view only while it is active and only log
 * failures. saveImage loads the URL as a Bitmap through Glide on an io thread, writes it with
 * BitmapSaver, then shows a result toast on the main thread.
 */
package com.drarono.fastautoeasy.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.drarono.easy.base.HttpResult;
import com.drarono.easy.base.rx.BaseObserver;
import com.drarono.easy.log.Logger;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.contract.SerialImageCountContract;
import com.drarono.fastautoeasy.model.SerialImageCount;
import com.drarono.fastautoeasy.service.SerialImageService;
import com.drarono.fastautoeasy.util.BitmapSaver;
import com.drarono.fastautoeasy.util.ToastUtil;
import com.drarono.fastautoeasy.util.UiUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SerialImagePresenter {
    private final SerialImageCountContract.SerialImageCountView view;
    private final SerialImageService repository;

    public SerialImagePresenter(SerialImageCountContract.SerialImageCountView view) {
        this.view = view;
        repository = new SerialImageService();
    }

    public void loadSerialImages(String serialId, String type, final String first, final String color, final String infoId, int pageIndex, int pageSize) {
        repository.getSerialImages(serialId, type, first, color, infoId, pageIndex, pageSize)
                .subscribe(new BaseObserver<HttpResult<SerialImageCount>>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        Logger.error(throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(HttpResult<SerialImageCount> serialAdHttpResult) {
                        // The response is dropped once the view is inactive. A null data body is
                        // ignored without any view call.
                        if (view.isActive() && serialAdHttpResult.data != null) {
                            Logger.info("serialAdHttpResult.data.count " + serialAdHttpResult.data.count);
                            view.dealWithResponse(serialAdHttpResult.data);
                        }
                    }
                });
    }

    public void loadSerialImageCount(String serialId, String id, int index, int count) {
        repository.getSerialImagesPaged(serialId, id, index, count)
                .subscribe(new BaseObserver<HttpResult<SerialImageCount>>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        Logger.error(throwable.getMessage());
                    }

                    @Override
                    public void onSuccess(HttpResult<SerialImageCount> serialImageCountHttpResult) {
                        // Same handling as loadSerialImages, except that the view is updated
                        // before the count is logged.
                        if (view.isActive() && serialImageCountHttpResult.data != null) {
                            view.dealWithResponse(serialImageCountHttpResult.data);
                            Logger.info("serialImageCountHttpResult.data.count " + serialImageCountHttpResult.data.count);
                        }
                    }
                });
    }


    public void saveImage(final Context context, final String url) {
        // Observable.just wraps the URL so that the blocking load and the save can run on
        // Schedulers.io through the subscribeOn below.
        Observable.just(url)
                .map(new Function<String, Bitmap>() {
                    @Override
                    public Bitmap apply(String s) throws Exception {
                        return decode(s);
                    }

                    public Bitmap decode(String s) throws Exception {
                        // get() blocks until Glide has the bitmap, which is why this runs off the
                        // main thread. Integer.MIN_VALUE for width and height is the value Glide
                        // uses to request the original size.
                        return (Bitmap) Glide.with(context)
                                .load(url)
                                .asBitmap()
                                .into(Integer.MIN_VALUE, Integer.MIN_VALUE)
                                .get();
                    }
                })
                .map(new Function<Bitmap, Boolean>() {
                    @Override
                    public Boolean apply(Bitmap b) throws Exception {
                        return saveBitmap(b);
                    }

                    // A null bitmap gives false. Any exception from BitmapSaver is caught and also
                    // gives false, so a save error emits false instead of ending the stream with
                    // an error.
                    public Boolean saveBitmap(Bitmap bitmap) throws Exception {
                        boolean result = false;
                        try {
                            if (bitmap != null) {
                                BitmapSaver.saveBitmap(bitmap);
                                result = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            result = false;
                        } finally {
                            if (bitmap != null && !bitmap.isRecycled()) {
                            }
                        }
                        return result;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // Values reaching here are the Boolean produced by saveBitmap.
                        Boolean saved = (Boolean) o;
                        showResult(saved);

                    }

                    public void showResult(Boolean saved) {
                        if (saved) {
                            ToastUtil.showToast(UiUtils.getStringRes(R.string.yi_bao_cun_dao_xiang_ce));
                        } else {
                            ToastUtil.showToast(UiUtils.getStringRes(R.string.bao_cun_tu_pian_shi_bai));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors that escape before saveBitmap's catch, such as a failed Glide
                        // load, show the same message as a false result.
                        ToastUtil.showToast(UiUtils.getStringRes(R.string.bao_cun_tu_pian_shi_bai));
                    }

                    @Override
                    public void onComplete() {
                        // the result toast is already shown in onNext
                    }
                });
    }


}
