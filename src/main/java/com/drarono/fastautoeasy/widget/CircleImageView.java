/*
 * Draws the image clipped to a centred circle. When the user has a badge, it adds a coloured dot
 * on the lower right, with a bold white "V" for big-V users. setData loads the portrait through
 * ImageLoader and then sets the badge. setIndentify picks the badge, with big V taking precedence
 * over identification, and invalidates to redraw.
 */
package com.drarono.fastautoeasy.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.drarono.fastautoeasy.model.UserMsg;
import com.drarono.fastautoeasy.util.ImageLoader;

/**
 * Round avatar. setData loads the user's portrait and sets the badge; setIndentify sets only the
 * badge: a "V" dot for big-V users, a plain dot for identified or VIP users.
 */
public class CircleImageView extends AppCompatImageView {
    private static final int BADGE_NONE = 0;
    private static final int BADGE_BIG_V = 1;
    private static final int BADGE_IDENTIFIED = 2;

    private final Path mClipPath = new Path();
    private final Paint mBadgePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mBadge = BADGE_NONE;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setColor(0xFFFFFFFF);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
    }

    public void setData(UserMsg user) {
        ImageLoader.loadPortrait(getContext(), UserMsg.getUserAvatar(user), this);
        setIndentify(user);
    }

    public void setIndentify(UserMsg user) {
        if (user != null && user.hasBigV()) {
            mBadge = BADGE_BIG_V;
        } else if (user != null && (user.hasIdentification() || user.hasIdentityed())) {
            mBadge = BADGE_IDENTIFIED;
        } else {
            mBadge = BADGE_NONE;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius fits the shorter side, so a non-square view draws a circle centred in it.
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        mClipPath.reset();
        mClipPath.addCircle(getWidth() / 2f, getHeight() / 2f, radius, Path.Direction.CW);
        // Saving and restoring limits the clip to the image, so the badge drawn afterwards is not
        // clipped and can extend past the circle.
        int saved = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saved);
        if (mBadge != BADGE_NONE) {
            // Badge dot on the lower right of the circle.
            float badgeRadius = radius / 3.5f;
            // Moving 0.7 × radius on both axes puts the dot near the rim at 45°. For a 70px view
            // the radius is 35, the dot centre is 24.5px right of and below the middle, and the
            // badge radius is 10.
            float cx = getWidth() / 2f + radius * 0.7f;
            float cy = getHeight() / 2f + radius * 0.7f;
            mBadgePaint.setColor(mBadge == BADGE_BIG_V ? 0xFFFFA200 : 0xFF3E82F7);
            canvas.drawCircle(cx, cy, badgeRadius, mBadgePaint);
            if (mBadge == BADGE_BIG_V) {
                mTextPaint.setTextSize(badgeRadius * 1.4f);
                Paint.FontMetrics fm = mTextPaint.getFontMetrics();
                // Subtracting half of ascent plus descent centres the glyph vertically on cy.
                canvas.drawText("V", cx, cy - (fm.ascent + fm.descent) / 2, mTextPaint);
            }
        }
    }
}
