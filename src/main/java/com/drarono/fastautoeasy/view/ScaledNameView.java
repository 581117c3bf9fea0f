/*
 * Shows a user's nickname in an inflated layout with a car image, a verification icon and a
 * moderator label, sizing and colouring the name from styled attributes. init inflates the layout,
 * looks up the child views, and fixes the text size, base colour and a minimum right padding once.
 * After that, setData or setUserTabData fill the children for one UserMsg and keep it in the user
 * field. Both fill methods reset usedWidth, add the car image's layout width when that image is
 * shown, and pad the nickname on its right by that amount.
 */
package com.drarono.fastautoeasy.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.model.UserMsg;
import com.drarono.fastautoeasy.util.ImageLoader;
import com.drarono.fastautoeasy.util.UiUtils;

public class ScaledNameView extends RelativeLayout {


    private static final int DEFAULT_COLOR_NEED_WHITE = R.color.white;
    private static final int DEFAULT_VIP_COLOR = R.color.skin_color_tx_8;
    /**
     * Holds a colour resource id, not a resolved colour. setNewTextColorID replaces it, and the
     * verified branch of setData resolves it again on each call.
     */
    private int DEFAULT_COLOR = R.color.skin_color_tx_1;

    // 昵称字体
    private float mTextSize;

    /**
     * Holds the resolved colour value. init chooses it from needWhite, and setNewTextColorID
     * replaces it.
     */
    private int mTextColor;

    private TextView nickNameView;

    private ImageView legalizeView;

    private ImageView bindCarView;

    private TextView mBanzhuView;

    private View.OnClickListener mDefaultClick;

    private boolean needAlignCenter;

    private boolean needWhite;

    private UserMsg user;

    public ScaledNameView(Context context) {
        super(context);
        init(context, null);
    }

    public ScaledNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    /**
     * Takes a colour resource id, keeps it for later setData calls and applies the resolved colour
     * to the nickname at once. It must run after init, because it uses nickNameView.
     */
    public void setNewTextColorID(int color) {
        DEFAULT_COLOR = color;
        mTextColor = UiUtils.getColorRes(color);
        nickNameView.setTextColor(mTextColor);
    }


    private void init(Context context, AttributeSet attrs) {
        // 加载xml
        LayoutInflater.from(context).inflate(R.layout.view_nickname_icon, this, true);

        // 昵称
        nickNameView = (TextView) findViewById(R.id.tv_nickname);

        // 认证
        legalizeView = (ImageView) findViewById(R.id.iv_legalize);

        // 版主
        mBanzhuView = (TextView) findViewById(R.id.iv_banzhu);

        // 绑定车型
        bindCarView = (ImageView) findViewById(R.id.iv_bindcar);

        // 获取设置属性
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VipIcon);
        // Reads VipIcon attributes by index: 1 is the text size, falling back to the nickname's
        // size from the layout; 2 is centre alignment; 3 is white text.
        mTextSize = a.getDimension(1, nickNameView.getTextSize());
        needAlignCenter = a.getBoolean(2, false);
        needWhite = a.getBoolean(3, false);

        // needWhite replaces the default colour resource, but setData still switches verified
        // users to DEFAULT_COLOR.
        if (needWhite) {
            mTextColor = UiUtils.getColorRes(DEFAULT_COLOR_NEED_WHITE);
        } else {
            mTextColor = UiUtils.getColorRes(DEFAULT_COLOR);
        }

        // The right padding is at least 4 px, so 0 becomes 4 and 12 stays 12. The fill methods
        // apply it and set left, top and bottom padding to 0.
        paddingRight = getPaddingRight() <= 4 ? 4 : getPaddingRight();

        // Recycled only after the last read, because the array cannot be read once it is recycled.
        a.recycle();
        nickNameView.setTextColor(mTextColor);
        // Set in raw pixels because getDimension has already converted the attribute to pixels.
        nickNameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);

        // The default listener exists only when the context is an Activity. Otherwise
        // mDefaultClick stays null, and setData(UserMsg) makes the view non-clickable.
        if (getContext() instanceof Activity) {
            mDefaultClick = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (user != null) {
                    }
                }
            };
        }
    }

    /**
     * Unlike init, this uses TextView's one-argument setTextSize, so the value is read as scaled
     * sp and not as pixels.
     */
    public void setTextSize(float textSize) {
        nickNameView.setTextSize(textSize);
    }

    /**
     * Passes the listener built in init, which may be null.
     */
    public void setData(UserMsg user) {
        setData(user, mDefaultClick);
    }

    /**
     * Width of the icons placed beside the nickname during the current fill; it is used as the
     * nickname's right padding.
     */
    private int usedWidth = 0;
    private int paddingRight = 0;


    /**
     * A null user leaves the view unchanged. The car image shows only when the user's
     * identification exists and reports identified: a layout width of 40 gives the nickname a
     * right padding of 40, and a hidden image leaves it at 0. A null listener makes both this view
     * and the nickname non-clickable.
     */
    public void setData(UserMsg user, View.OnClickListener listener) {
        if (user == null) {
            return;
        }

        this.user = user;
        usedWidth = 0;
        int masterID = UserMsg.getUserFulMasterID(this.user);

        //绑定车
        if (user.identification != null && user.identification.isIdentityed()) {
            this.bindCarView.setVisibility(View.VISIBLE);
            // Taken from the layout params, so it counts the width set in the layout, not the
            // measured width.
            usedWidth += this.bindCarView.getLayoutParams().width;
            ImageLoader.loadImage(getContext(), UiUtils.buildImageUrl(String.valueOf(masterID)), bindCarView);
        } else
            this.bindCarView.setVisibility(View.GONE);

        //认证 or vip
        if (UserMsg.isIdentificationed(this.user)) {
            this.legalizeView.setVisibility(View.GONE);
            // Resolves DEFAULT_COLOR now, so a colour given earlier through setNewTextColorID also
            // applies to verified users.
            nickNameView.setTextColor(UiUtils.getColorRes(DEFAULT_COLOR));
        } else {
            this.legalizeView.setVisibility(View.GONE);
            if (mTextColor != -12345) {
                nickNameView.setTextColor(mTextColor);
            }
        }
        nickNameView.setText(UserMsg.getNickName(this.user));
        nickNameView.setPadding(0, 0, usedWidth, 0);
        // addRule changes the existing params in place. setLayoutParams hands them back so the
        // change leads to a new layout.
        if (needAlignCenter) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nickNameView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            nickNameView.setLayoutParams(layoutParams);
        }
        setPadding(0, 0, paddingRight, 0);
        if (listener != null) {
            setOnClickListener(listener);
        } else {
            setClickable(false);
            nickNameView.setClickable(false);
        }
    }

    /**
     * Same fill as setData, with three differences: the car image depends only on a master id
     * above zero, the name is always white, and the verification icon and click state are left as
     * they are.
     */
    public void setUserTabData(UserMsg user) {
        if (user == null) {
            return;
        }

        this.user = user;
        usedWidth = 0;

        //绑定车
        int masterID = UserMsg.getUserFulMasterID(this.user);
        if (UserMsg.getUserFulMasterID(this.user) > 0) {
            this.bindCarView.setVisibility(View.VISIBLE);
            usedWidth += this.bindCarView.getLayoutParams().width;
            ImageLoader.loadImage(getContext(), UiUtils.buildImageUrl(String.valueOf(masterID)), bindCarView);
        } else
            this.bindCarView.setVisibility(View.GONE);

        //认证 or vip
        nickNameView.setTextColor(UiUtils.getColorRes(R.color.white));

        nickNameView.setText(UserMsg.getNickName(this.user));
        nickNameView.setPadding(0, 0, usedWidth, 0);
        if (needAlignCenter) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) nickNameView.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            nickNameView.setLayoutParams(layoutParams);
        }
        setPadding(0, 0, paddingRight, 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public TextView getNickNameView() {
        return nickNameView;
    }

    public ImageView getBindCarView() {
        return bindCarView;
    }

    public ImageView getLegalizeView() {
        return legalizeView;
    }

    public void setBanzhuView() {
        mBanzhuView.setVisibility(View.VISIBLE);
    }

}
