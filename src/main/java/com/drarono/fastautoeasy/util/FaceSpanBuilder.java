/*
 * Renders a short text label inside a thin outlined box as a bitmap and appends it to a
 * SpannableStringBuilder as an inline image. appendFaceSpan creates a builder when given null,
 * measures the text, sizes and draws the bitmap, then attaches it with an ImageSpan to placeholder
 * text it appends. An empty label leaves the builder unchanged.
 */
package com.drarono.fastautoeasy.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;

public class FaceSpanBuilder {
    public static SpannableStringBuilder appendFaceSpan(final Context context,
                                                      SpannableStringBuilder spannableStringBuilder,
                                                      final String faceString, int borderColor, int textColor) {
        if (null == spannableStringBuilder) {
            spannableStringBuilder = new SpannableStringBuilder();
        }
        final SpannableStringBuilder finalSpannableStringBuilder = spannableStringBuilder;
        if (!TextUtils.isEmpty(faceString)) {
            Paint paint_ = new Paint();
            paint_.setColor(UiUtils.getColorRes( borderColor));
            paint_.setStyle(Paint.Style.STROKE);
            // A stroke width of zero draws a one-pixel hairline whatever the canvas scale.
            paint_.setStrokeWidth(0);
            paint_.setDither(true);

            Paint paint = new Paint();
            paint.setColor(UiUtils.getColorRes( textColor));
            paint.setTextSize(UiUtils.spToPx(context, 10));
            paint.setAntiAlias(true);

            Rect r = new Rect();
            paint.getTextBounds(faceString, 0, faceString.length(), r);
            int halfBorderWidth = UiUtils.dpToPx(context, 1);
            int aroundWidth = UiUtils.dpToPx(context, 2);
            int marginTop = UiUtils.dpToPx(context, 3);
            int paddingRight = UiUtils.dpToPx(context, 1);
            int marginLeft = UiUtils.dpToPx(context, 1);
            // Width is the text width plus 2 × (1dp + 2dp); height adds the same 6dp plus the 3dp
            // top margin. At density 1, a 40×10 px text box gives a 46×19 bitmap.
            Bitmap bmp = Bitmap.createBitmap(r.width() + (halfBorderWidth + aroundWidth) * 2,
                    r.height() + (halfBorderWidth + aroundWidth) * 2 + marginTop, Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bmp);
            // The border is inset by halfBorderWidth on every side, and its top also starts below
            // marginTop, leaving that strip above the box empty.
            Rect rect = new Rect(halfBorderWidth , marginTop + halfBorderWidth, bmp.getWidth()  - halfBorderWidth,
                    bmp.getHeight()  - halfBorderWidth);

            canvas.drawRect(rect, paint_);
            // ascent is negative, so subtracting it moves the baseline down by the text's ascent
            // from the box's inner top; at density 1 the baseline is 2 + 1 + 3 − ascent − 1 = 5 −
            // ascent.
            canvas.drawText(faceString, halfBorderWidth + aroundWidth,
                    aroundWidth + (halfBorderWidth + marginTop) - paint.ascent() - marginLeft, paint);
            try {
                // 追加占位文本，图片替换除首个空格外的部分
                finalSpannableStringBuilder.append(" face");
                // The image covers the four characters after the leading space, so the space stays
                // as a gap before the label.
                finalSpannableStringBuilder.setSpan(new ImageSpan(context, bmp, ImageSpan.ALIGN_BASELINE),
                        finalSpannableStringBuilder.length() - " face".length() + 1,
                        finalSpannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return finalSpannableStringBuilder;
    }
}
