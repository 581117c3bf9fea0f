/*
 * Crops a bitmap to the largest centred circle that fits it, as a Glide transformation. transform
 * takes the shorter side as the square's size, and draws the source through a shader shifted so
 * that the middle square lands at the origin. It returns an ARGB_8888 bitmap, taken from Glide's
 * pool when one is free.
 */
package com.drarono.easy.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that crops the image to a centred circle.
 */
public class CircleTransformation extends BitmapTransformation {

    public CircleTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // A null source yields null, and no bitmap is taken from the pool.
        if (toTransform == null) {
            return null;
        }
        // Example: a 200x300 source gives size 200, x 0 and y 50, so rows 50 to 249 form the
        // square.
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;

        // The pool may hold no bitmap of this size and config, hence the fallback to a new one.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (x != 0 || y != 0) {
            // Centre the square crop.
            Matrix matrix = new Matrix();
            matrix.setTranslate(-x, -y);
            shader.setLocalMatrix(matrix);
        }
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);

        Canvas canvas = new Canvas(result);
        // The radius and both centre coordinates are half the side, 100 for a 200 side, so the
        // circle touches all four edges.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public String getId() {
        // The class name is Glide's cache key for this transformation, so every instance counts as
        // the same transformation.
        return getClass().getName();
    }
}
