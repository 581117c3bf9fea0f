/*
 * Shows a full-width dialog at the bottom of the screen with one action button and one cancel
 * button, and reports taps to a listener as CHOSED or CANCEL. An optional description row is
 * toggled by setTopVisibility. Keyed tags let callers attach their own context to the dialog.
 */
package com.drarono.fastautoeasy.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.R;

public class Choose2BtnDialogForCheyouDetail extends Dialog implements View.OnClickListener {
    public static final String TAG = Choose2BtnDialogForCheyouDetail.class.getSimpleName();
    public static final int CHOSED = 1;
    public static final int CANCEL = 2;
    private TextView mFristBtn;
    private TextView mCancelBtn;
    private TextView mTvDesription;
    private boolean mIsVisible = false;

    private OnChooseOnClickListener mChooseOnClickListener;


    public interface OnChooseOnClickListener {
        void onChooseOnClick(int which);
    }

    /**
     * Created on the first setTag, so getTag returns null until a tag is stored.
     */
    private SparseArray<Object> mKeyedTags;


    public void setTag(int key, Object tag) {
        if (mKeyedTags == null) {
            mKeyedTags = new SparseArray<Object>(2);
        }
        mKeyedTags.put(key, tag);
    }


    public Object getTag(int key) {
        if (mKeyedTags != null) return mKeyedTags.get(key);
        return null;
    }


    public Choose2BtnDialogForCheyouDetail(Context context) {
        super(context, R.style.ShareDialog);
        initDialog();
    }

    public Choose2BtnDialogForCheyouDetail(Context context, int themeResId) {
        super(context, R.style.ShareDialog);
        initDialog();
    }

    /**
     * The content view must be set before the findViewById calls. The width comes from the
     * application's display metrics. The description starts hidden because mIsVisible is still
     * false here.
     */
    private void initDialog() {
        setContentView(R.layout.view_dialog_2_btn_menu_cheyoudetail);
        Window mWindow = getWindow();
        WindowManager.LayoutParams lp = mWindow.getAttributes();
        lp.width = FastAutoEasyApplication.getDisplayParams().widthPixels;
        mWindow.setAttributes(lp);
        mWindow.setGravity(Gravity.BOTTOM);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        mFristBtn = (TextView) findViewById(R.id.btn);
        mCancelBtn = (TextView) findViewById(R.id.cancel_btn);
        mTvDesription = (TextView) findViewById(R.id.balck_description);
        mTvDesription.setVisibility(mIsVisible ? View.VISIBLE : View.GONE);
        mFristBtn.setOnClickListener(this);
        mCancelBtn.setOnClickListener(this);
    }


    public void setChooseOnClickListener(OnChooseOnClickListener chooseOnClickListener) {
        this.mChooseOnClickListener = chooseOnClickListener;
    }


    @Override
    public void onClick(View v) {
        // With no listener set, taps do nothing. Neither button dismisses the dialog here, so the
        // listener must do it.
        if (mChooseOnClickListener != null)
            switch (v.getId()) {
                case R.id.btn:
                    mChooseOnClickListener.onChooseOnClick(CHOSED);
                    break;
                case R.id.cancel_btn:
                    mChooseOnClickListener.onChooseOnClick(CANCEL);
                    break;
            }
    }


    /**
     * The button text can also be set before show, since initDialog already ran in the
     * constructor.
     */
    public void setFristBtnTxt(String txt) {
        if (mFristBtn != null) mFristBtn.setText(txt);
    }


    public void setTopVisibility(boolean isVisible) {
        mIsVisible = isVisible;
        mTvDesription.setVisibility(mIsVisible ? View.VISIBLE : View.GONE);
    }
}
