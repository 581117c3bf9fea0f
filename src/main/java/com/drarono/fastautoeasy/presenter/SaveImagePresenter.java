/*
 * Saves the image at a URL through BitmapSaver and reports the outcome to the view as a string
 * resource id for a toast. saveImage builds an RxJava chain in which Glide loads the URL into a
 * Bitmap, BitmapSaver writes it, and the result becomes a Boolean. The observer then picks the
 * saved or failed message. An exception during the load ends in onError with the failure message.
 * An exception during the write is caught and becomes false.
 */
package com.drarono.fastautoeasy.presenter;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.contract.ImageSaveContract;
import com.drarono.fastautoeasy.util.BitmapSaver;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class SaveImagePresenter implements ImageSaveContract.SaveCallback {
    private ImageSaveContract.ImageSaveView view;

    public SaveImagePresenter(ImageSaveContract.ImageSaveView view) {
        this.view = view;
    }

    @Override
    public void saveImage(final Context context, final String url) {
        // Both map steps run on an io thread, and the result is delivered on the main thread,
        // where the view shows its toast.
        Observable.just(url)
            .map(new Function<String, Bitmap>() {
                @Override
                public Bitmap apply(String url) throws Exception {
                    // get() blocks until Glide finishes, which is why the chain is subscribed on
                    // Schedulers.io(). Integer.MIN_VALUE for both sizes is Glide's original-size
                    // value, so the bitmap is not scaled down.
                    return (Bitmap) Glide.with(context)
                            .load(url)
                            .asBitmap()
                            .into(Integer.MIN_VALUE,Integer.MIN_VALUE)
                            .get();
                }
            })
            .map(new Function<Bitmap, Boolean>() {
                @Override
                public Boolean apply(Bitmap bitmap) throws Exception {
                    // Starts as false, so a missing bitmap or a throwing save reports failure
                    // rather than an error.
                    boolean success = false;
                    try{
                        if(bitmap !=null){
                            BitmapSaver.saveBitmap(bitmap);
                            success = true;
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }finally {
                        if(bitmap !=null && !bitmap.isRecycled()){
                        }
                    }
                    return success;
                }
            })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Observer<Boolean>() {
                @Override
                public void onSubscribe(Disposable disposable) {

                }

                @Override
                public void onNext(Boolean success) {
                    showSaveResult(success);
                }
                public void showSaveResult(Boolean success){
                    // true selects the saved message and false the failure message.
                    view.showToastAfterSaveImage(success?R.string.yi_bao_cun_dao_xiang_ce:R.string.bao_cun_tu_pian_shi_bai);
                }

                @Override
                public void onError(Throwable e) {
                    // Reached when loading throws inside the first map. It shows the same failure
                    // message as a false result.
                    view.showToastAfterSaveImage(R.string.bao_cun_tu_pian_shi_bai);
                }

                @Override
                public void onComplete() {
                    // The result has already been reported in onNext
                }
            });
    }

}
