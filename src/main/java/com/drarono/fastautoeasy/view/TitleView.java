/*
 * Builds a reusable title bar from one inflated layout whose left, center and right parts stay
 * hidden until setLayoutFlag chooses which parts and widgets to show. The choice uses a bitmask: a
 * bit in the high byte selects a part, and lower bits select widgets inside that part. The
 * constructors only inflate and attach the layout, so each part's widget field stays null until
 * setLayoutFlag runs initLeftView, initCenterView and initRightView in that order. Most setters
 * return this for chaining and skip their work when the widget they touch was never picked. Left
 * clicks go through onClick, which finishes the hosting Activity until a custom left listener
 * replaces that behaviour.
 */
package com.drarono.fastautoeasy.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.util.UiUtils;

/**
 * Acts as the click listener for the left widgets and the search clear button, so onClick below
 * receives their ids.
 */
public class TitleView extends LinearLayout implements View.OnClickListener {
    /**
     * Root of the inflated view_comm_title layout; the init methods look up each widget inside it.
     */
    private View mMyView;
    private Context mContext;
    /**
     * Set once in initView; setTitleViewBackground uses this field, while setBackground and
     * similar methods look up title_layout again by id.
     */
    private View rootView;
    /**
     * Bottom divider toggled by setViewLine; the ...WithoutLine methods find it by id instead of
     * using this field.
     */
    private View mViewLine;

    private View mLeftView;// 左边部分
    private ImageView mLeftImgBtn;// 左边图片按钮
    private TextView mLeftTxtBtn1, mLeftTxtBtn2;// 左边文字按钮

    private View mCenterTitleView;// 中间字符串部分
    private TextView mCenterTitleTxt;// 中间标题

    private View mCenterSearchView;// 中间内容为搜索部分
    private EditText mCenterSearchEditTxt;// 中间搜索输入框
    private ImageButton mCenterSearchImageButton;// 中间搜索框内容左边图片
    private RadioGroup mTabGroup;
    private RadioButton mLeftTab;
    private RadioButton mRightTab;

    private View mRightView;// 右边按钮部分
    private TextView mRightTxtBtn;// 右边文字按钮
    private ImageView mRightImgBtn1, mRightImgBtn2;// 右边图片按钮,两个
    private ProgressBar mRightProgressBar;// 右边进度条
    private TextView mRightTxtView;// 右边文字内容
    private ImageButton mDelKeywordImgBtn;// 搜索框右侧内容 删除搜索关键字按钮
    /**
     * Optional callback run after the built-in clear in onClick; while it is null, only the
     * built-in clear happens.
     */
    private View.OnClickListener mDelKeywordImgBtnExtraListener;

    /**
     * Container and two text views for the RIGHT_TXT_TXT widget; all three stay null unless that
     * bit was in a flag passed to setLayoutFlag.
     */
    private LinearLayout lin_txt_txt;
    private TextView right_txt_1, right_txt_2;

    /**
     * 标志指定共有多少部分.<br>
     * 高位表示有哪一部分, 低位表示该部分包含哪些控件.<br>
     * 用&操作得到的如果不是0,则表示有这一块.<br>
     * 在setLayoutFlag里根据这个flag来初始化指定的部分.
     */
    private int mLayoutFlag = TITLE_VIEW;
    /**
     * Ready-made combinations of the part and widget flags below. TITLE_STYLE1 = 0x07020201 has
     * the left, center and right bits in its high byte 0x07, plus LEFT_IMG_BTN's 0x01,
     * CENTER_TITLE's 0x0200 and RIGHT_IMG_BTN1's 0x020000, so it shows an image button, a title
     * and one right image. SEARCH_VIEW0 = 0x07010101 gives a left image, a search box (0x0100) and
     * a right text button (0x010000).
     */
    public static final int SEARCH_VIEW0 = 0x07010101;
    public static final int SEARCH_VIEW1 = 0x06010100;
    public static final int SEARCH_VIEW2 = 0x02000100;
    public static final int SEARCH_VIEW3 = 0x03000102;
    public static final int TITLE_STYLE1 = 0x07020201;
    public static final int TITLE_STYLE2 = 0x07060201;
    public static final int TITLE_STYLE3 = 0x07010201;
    public static final int TITLE_STYLE4 = 0x03000201;
    public static final int TITLE_STYLE5 = 0x03000202;
    /**
     * Same value as TITLE_STYLE10. Its right bits 0x0E0000 select image 1, image 2 and the right
     * text view, but not the right text button.
     */
    public static final int TITLE_STYLE6 = 0x070E0201;
    /**
     * The high byte 0x05 has no center bit, so the center part stays hidden; the bar shows only a
     * left image and right image 1.
     */
    public static final int TITLE_STYLE16 = 0x05020001;
    public static final int TITLE_STYLE7 = 0x07010202;
    public static final int TITLE_STYLE8 = 0x07010101;
    public static final int TITLE_STYLE9 = 0x06010200;
    public static final int TITLE_STYLE10 = 0x070E0201;
    public static final int TITLE_STYLE11 = 0x070C0201;
    /**
     * Right bits 0x200000 select the RIGHT_TXT_TXT pair instead of any right button.
     */
    public static final int TITLE_STYLE12 = 0x07200201;
    /**
     * The low byte 0x06 selects both left text buttons and no left image.
     */
    public static final int TITLE_STYLE13 = 0x07020206;
    public static final int TITLE_STYLE14 = 0x07010206;
    public static final int TITLE_STYLE15 = 0x07030206;
    /**
     * Equals CENTER_TITLE and is the starting value of mLayoutFlag, but the constructors never
     * apply it. Widgets exist only after setLayoutFlag runs, so getLayoutFlag can report this
     * value while mCenterTitleTxt is still null.
     */
    public static final int TITLE_VIEW = 0x02000200;

    /**
     * Each widget constant also carries its part's high bit, so OR-ing widget constants alone sets
     * the part bits too: LEFT_IMG_BTN | RIGHT_IMG_BTN1 = 0x05020001, which is TITLE_STYLE16. The
     * init methods strip the part bit with XOR before testing widgets. Without that step, the
     * shared bit alone would make every widget of the part match.
     */
    public static final int LEFT_VIEW = 0x01000000;
    public static final int LEFT_IMG_BTN = 0x01000001;
    public static final int LEFT_TXT_BTN = 0x01000002;

    public static final int LEFT_TXT_BTN_2 = 0x01000004;
    /**
     * Center widgets use the second byte (0x0100 search, 0x0200 title, 0x0400 tabs), and each is
     * tested independently, so a flag can show more than one of them.
     */
    public static final int CENTER_VIEW = 0x02000000;
    public static final int CENTER_TITLE = 0x02000200;
    public static final int CENTER_SEARCH = 0x02000100;

    public static final int CENTER_TABS = 0x02000400;
    /**
     * Right widgets use the third byte (0x01 to 0x20), and left widgets use the lowest byte. Bits
     * from different parts therefore never overlap.
     */
    public static final int RIGHT_VIEW = 0x04000000;
    public static final int RIGHT_TXT_BTN = 0x04010000;

    public static final int RIGHT_IMG_BTN1 = 0x04020000;
    public static final int RIGHT_IMG_BTN2 = 0x04040000;
    public static final int RIGHT_PROGRESS = 0x04100000;
    public static final int RIGHT_TXT_VIEW = 0x04080000;

    public static final int RIGHT_TXT_TXT = 0x04200000;

    /**
     * True until a left click setter succeeds, and no code sets it back to true. While it is true,
     * left clicks routed to onClick finish the Activity.
     */
    private boolean mIsDefaultBack = true;

    /**
     * Code-side constructor. Like the XML one, it only inflates the layout, so setLayoutFlag must
     * run before the widget setters have any effect.
     */
    public TitleView(Context context) {
        super(context);
        mContext = context;
        initView();
        initData();
    }

    /**
     * Used when the bar is declared in XML. The attrs go only to LinearLayout; no custom
     * attributes are read here.
     */
    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        initView();
        initData();
    }

    private void initView() {
        // The layout is inflated with no parent, so its root gets no layout params from the XML;
        // the params passed to addView make it full width with content height.
        mMyView = LayoutInflater.from(mContext).inflate(
                R.layout.view_comm_title, null);
        rootView = mMyView.findViewById(R.id.title_layout);
        mViewLine = mMyView.findViewById(R.id.title_bottom_line);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        this.addView(mMyView, layoutParams);
    }

    private void initData() {

    }

    /**
     * 设置整个view的背景
     *
     * @param bgResId
     */
    public TitleView setBackground(int bgResId) {
        // Takes an int resource id, so it overloads rather than overrides
        // View.setBackground(Drawable). It paints title_layout, not this LinearLayout.
        findViewById(R.id.title_layout).setBackgroundResource(bgResId);
        return this;
    }

    /**
     * 设置整个viewbackground并隐藏横线
     *
     * @param bgResId
     * @return
     */
    public TitleView setBackgroundWithoutLine(int bgResId) {
        findViewById(R.id.title_layout).setBackgroundResource(bgResId);
        // GONE removes the divider's height from the layout, unlike the INVISIBLE used by
        // setBackgroundAlphaWithoutLine.
        findViewById(R.id.title_bottom_line).setVisibility(View.GONE);
        return this;
    }

    /**
     * 设置整个view的alpha
     *
     * @param alpha
     * @return
     */
    public TitleView setBackgroundAlphaWithoutLine(int alpha) {
        // Hides the line with INVISIBLE, so the line keeps its space. The alpha call dereferences
        // the current background, so title_layout must already have one.
        setBackgroundAlpha(alpha);
        findViewById(R.id.title_bottom_line).setVisibility(View.INVISIBLE);
        return this;
    }

	/*
     * 设置整个viewbackground返回值为该函数为return alpha
	 */

    private int tempCachedalpha = 255;

    /**
     * Drawable alpha runs from 0 (transparent) to 255 (opaque), and the cache starts at 255.
     * Calling mutate() gives this view its own drawable state, so the alpha does not spread to
     * other views that use the same resource. The int is cached first, then returned widened to
     * float.
     */
    public float setBackgroundAlpha(int alpha) {
        tempCachedalpha = alpha;
        findViewById(R.id.title_layout).getBackground().mutate().setAlpha(alpha);
        return tempCachedalpha;
    }

    public float getBackgroundAlpha() {
        // Returns the cached value rather than reading the drawable. After setBackground swaps the
        // drawable, this value can differ from what is shown.
        return tempCachedalpha;
    }

    /**
     * rootview的背景
     *
     * @param bgResId
     * @return
     */
    public TitleView setTitleViewBackground(int bgResId) {
        rootView.setBackgroundResource(bgResId);
        return this;
    }

    public TitleView setTitleViewBackgroundColor(int colorResId) {
        // The value goes straight to setBackgroundColor, which reads it as an ARGB color, not as a
        // resource id.
        rootView.setBackgroundColor(colorResId);
        return this;
    }

    public TitleView setBackgroundSecond(int bgResId) {
        // Like setTitleViewBackgroundColor, this passes the int to setBackgroundColor as a color,
        // but it looks up title_layout by id.
        findViewById(R.id.title_layout).setBackgroundColor(bgResId);
        return this;
    }

    /**
     * 左侧imageView设置背景图片
     *
     * @param bgResId
     */
    public TitleView setLeftImgBtnBackground(int bgResId) {
        // Does nothing until setLayoutFlag has picked LEFT_IMG_BTN. It sets the image source, not
        // the view background.
        if (null != mLeftImgBtn) {
            mLeftImgBtn.setImageResource(bgResId);
        }
        return this;
    }

    /**
     * 左边图片按钮是否可见
     *
     * @param visible
     */
    public TitleView setLeftImgBtnVisable(boolean visible) {
        if (null != mLeftImgBtn) {
            // GONE frees the button's space in the left part.
            mLeftImgBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * 左边边文字按钮
     *
     * @return
     */
    public TextView getLeftTxtBtn() {
        // Null unless LEFT_TXT_BTN was in the flag.
        return mLeftTxtBtn1;
    }

    /**
     * 左边文字按钮文字
     *
     * @param textResId
     */
    public TitleView setLeftTxtBtnText(int textResId) {
        if (null != mLeftTxtBtn1) {
            mLeftTxtBtn1.setText(textResId);
        }
        return this;
    }

    /**
     * 设置左边文字按钮字体颜色
     *
     * @param colorResId
     */
    public TitleView setLeftTxtBtnTextColor(int colorResId) {
        if (null != mLeftTxtBtn1) {
            // setTextColor reads the int as a color value.
            mLeftTxtBtn1.setTextColor(colorResId);
        }
        return this;
    }

    /**
     * 设置左边文字按钮字符串
     *
     * @param str
     */
    public TitleView setLeftTxtBtnText(String str) {
        if (null != mLeftTxtBtn1) {
            mLeftTxtBtn1.setText(str);
        }
        return this;
    }

    /**
     * 设置左边文字按钮背景
     *
     * @param strResId
     */
    public TitleView setLeftTxtBtnBackground(int strResId) {
        if (null != mLeftTxtBtn1) {
            mLeftTxtBtn1.setBackgroundResource(strResId);
        }
        return this;
    }

    /**
     * 左边文字按钮可见性
     *
     * @param visible
     */
    public TitleView setLeftTxtBtnVisable(boolean visible) {
        if (null != mLeftTxtBtn1) {
            // Only the first left text button is affected; the second has its own setter.
            mLeftTxtBtn1.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * 设置左边文本按钮2文本，可根据项目需求是否增删
     *
     * @param resid
     * @return
     */
    public TitleView setLeftTxtBtn2Text(int resid) {
        // mLeftTxtBtn2 exists only when LEFT_TXT_BTN_2 was picked, as in TITLE_STYLE13.
        if (null != mLeftTxtBtn2) {
            mLeftTxtBtn2.setText(resid);
        }
        return this;
    }

    /**
     * 设置左边文字按钮2字体颜色
     *
     * @param colorResId
     */
    public TitleView setLeftTxtBtn2TextColor(int colorResId) {
        if (null != mLeftTxtBtn2) {
            mLeftTxtBtn2.setTextColor(colorResId);
        }
        return this;
    }

    /**
     * 设置左边文字按钮2字符串
     *
     * @param str
     */
    public TitleView setLeftTxtBtn2Text(String str) {
        if (null != mLeftTxtBtn2) {
            mLeftTxtBtn2.setText(str);
        }
        return this;
    }

    /**
     * 设置左边文字按钮2的背景图
     *
     * @param strResId
     */
    public TitleView setLeftTxtBtn2Background(int strResId) {
        if (null != mLeftTxtBtn2) {
            mLeftTxtBtn2.setBackgroundResource(strResId);
        }
        return this;
    }

    /**
     * 设置左边文本按钮2 可见性
     *
     * @param visible true 可见 false 不可见
     * @return
     */
    public TitleView setLeftTxtBtn2Visable(boolean visible) {
        if (null != mLeftTxtBtn2) {
            mLeftTxtBtn2.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * 中间标题部分是否可见
     *
     * @param visibility
     */
    public void setCenterTitieVisiable(boolean visibility) {
        if (null != mCenterTitleTxt) {
            // Uses INVISIBLE rather than GONE, so the title keeps its space. This method returns
            // void and cannot be chained.
            mCenterTitleTxt.setVisibility(visibility ? View.VISIBLE
                    : View.INVISIBLE);
        }
    }

    /**
     * 设置中间标题
     *
     * @param resid
     */
    public TitleView setCenterTitieText(int resid) {
        if (null != mCenterTitleTxt) {
            mCenterTitleTxt.setText(resid);
        }
        return this;
    }

    /**
     * 设置中间标题
     *
     * @param titletxt
     */
    public TitleView setCenterTitieText(String titletxt) {
        if (null != mCenterTitleTxt) {
            // All three overloads write the same TextView. The CharSequence version keeps any
            // styling spans in the text passed in.
            mCenterTitleTxt.setText(titletxt);
        }
        return this;
    }

    /**
     * 设置中间标题
     *
     * @param titletxt
     */
    public TitleView setCenterTitieText(CharSequence titletxt) {
        if (null != mCenterTitleTxt) {
            mCenterTitleTxt.setText(titletxt);
        }
        return this;
    }

    /**
     * 获取中间标题文本
     *
     * @return 中间标题文本
     */
    public String getCenterTitieText() {
        // Returns an empty string instead of null when no title was picked, so callers need no
        // null check.
        return mCenterTitleTxt != null ? mCenterTitleTxt.getText().toString()
                : "";
    }

    /**
     * 设置中间标题字体颜色
     *
     * @param titletxt
     */
    public TitleView setCenterTxtColor(int titletxt) {
        if (null != mCenterTitleTxt) {
            mCenterTitleTxt.setTextColor(titletxt);
        }
        return this;
    }

    public TextView getCenterTextViewLayout() {
        // Null until CENTER_TITLE has been applied by setLayoutFlag.
        return mCenterTitleTxt;
    }

    public View getCenterTitleView() {
        // This is the title_view container, which is the view made visible; the text view is
        // returned by getCenterTextViewLayout.
        return mCenterTitleView;
    }

    /**
     * 设置搜索框背景
     *
     * @param resid
     */
    public TitleView setCenterSearchEditBackground(int resid) {
        if (null != mCenterSearchEditTxt) {
            // Each search setter is skipped until CENTER_SEARCH has been applied.
            mCenterSearchEditTxt.setBackgroundResource(resid);
        }
        return this;
    }

    /**
     * 设置搜索框背景字体颜色
     *
     * @param colorResId
     */
    public TitleView setCenterSearchEditTextColor(int colorResId) {
        if (null != mCenterSearchEditTxt) {
            mCenterSearchEditTxt.setTextColor(colorResId);
        }
        return this;
    }

    /**
     * 设置搜索框背景的边距
     *
     * @param left
     * @param top
     * @param right
     * @param bottom
     */
    public TitleView setCenterSearchEditPadding(int left, int top, int right,
                                                int bottom) {
        if (null != mCenterSearchEditTxt) {
            // View.setPadding takes pixel values.
            mCenterSearchEditTxt.setPadding(left, top, right, bottom);
        }
        return this;
    }

    /**
     * 搜索框hint颜色
     *
     * @param textResId
     */
    public TitleView setCenterSearchHintColor(int textResId) {
        if (null != mCenterSearchEditTxt) {
            mCenterSearchEditTxt.setHintTextColor(textResId);
        }
        return this;
    }

    /**
     * 搜索框hint内容
     *
     * @param resId
     */
    public TitleView setCenterSearchHintText(int resId) {
        if (null != mCenterSearchEditTxt) {
            mCenterSearchEditTxt.setHint(resId);
        }
        return this;
    }

    /**
     * 搜索框text内容
     *
     * @param resId
     */
    public TitleView setCenterSearchtText(int resId) {
        if (null != mCenterSearchEditTxt) {
            // setText fires every TextWatcher added through setCenterSearchEditClickEvent.
            mCenterSearchEditTxt.setText(resId);
        }
        return this;
    }

    /**
     * 搜索框text内容
     *
     * @param text
     */
    public TitleView setCenterSearchtText(String text) {
        if (null != mCenterSearchEditTxt) {
            mCenterSearchEditTxt.setText(text);
        }
        return this;
    }

    /**
     * 搜索框hint内容
     *
     * @param text
     */
    public TitleView setCenterSearchHintText(String text) {
        if (null != mCenterSearchEditTxt) {
            mCenterSearchEditTxt.setHint(text);
        }
        return this;
    }

    /**
     * 获取搜索框文本内容
     *
     * @return 搜索框文本内容
     */
    public String getCenterSearchText() {
        // Returns an empty string when there is no search box.
        return null == mCenterSearchEditTxt ? ""
                : mCenterSearchEditTxt.getText().toString();
    }

    /**
     * 设置搜索编辑框获取焦点
     *
     * @param isfocusable
     * @return
     */
    public TitleView setCenterSearchTxtFocusable(boolean isfocusable) {
        if (null != mCenterSearchEditTxt) {
            // Changes only whether the field can take focus; it does not request focus.
            mCenterSearchEditTxt.setFocusable(isfocusable);
        }
        return this;
    }

    /**
     * 搜索编辑框
     *
     * @return
     */
    public EditText getCenterSearchEditText() {
        return mCenterSearchEditTxt;
    }

    /**
     * 获取搜索框右侧删除按钮 设置所需要的相关属性
     *
     * @return
     */
    public ImageButton getDeleteSearchKeywordImageButton() {
        // Null unless CENTER_SEARCH was picked; that pick also registers the button with onClick.
        return mDelKeywordImgBtn;
    }

    /**
     * 中间搜索框左侧图片背景
     *
     * @param resId
     */
    public TitleView setCenterSearchImgBackground(int resId) {
        if (null != mCenterSearchImageButton) {
            // Sets the background, not the image source.
            mCenterSearchImageButton.setBackgroundResource(resId);
        }
        return this;
    }

    /**
     * 设置搜索框左边图片可见性
     *
     * @param visible
     * @return
     */
    public TitleView setCenterSearchImgVisible(boolean visible) {
        if (null == mCenterSearchImageButton) {
            // Looks up search_img by id when CENTER_SEARCH did not, so this works without the
            // search flag. It does not change search_view's visibility, and the other search
            // setters still skip because mCenterSearchEditTxt stays null.
            mCenterSearchImageButton = (ImageButton) findViewById(R.id.search_img);
        }
        mCenterSearchImageButton.setVisibility(visible ? View.VISIBLE
                : View.GONE);
        return this;
    }

    /**
     * 设置搜索框右侧删除关键字可见性
     */
    public TitleView setDeleteSearchKeywordBtnVisible(boolean visible) {
        if (null != mDelKeywordImgBtn) {
            // Only visibility changes; the click wiring set in initCenterView stays in place.
            mDelKeywordImgBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    /**
     * 获取右边view
     *
     * @return
     */
    public View getRightView() {
        // Null unless RIGHT_VIEW was in the flag; the right click setters also need it non-null.
        return mRightView;
    }

    /**
     * 获取左边view
     *
     * @return
     */
    public View getLeftView() {
        // Null unless LEFT_VIEW was in the flag.
        return mLeftView;
    }

    /**
     * 右边按钮显示文字
     */
    public TitleView setRightTxtBtnText(int resId) {
        if (null != mRightTxtBtn) {
            mRightTxtBtn.setText(resId);
        }
        return this;
    }

    public TextView getmRightTxtBtn() {
        return mRightTxtBtn;
    }

    /**
     * 右边按钮显示文字
     */
    public TitleView setRightTxtBtnText(String text) {
        if (null != mRightTxtBtn) {
            mRightTxtBtn.setText(text);
        }
        return this;
    }

    /**
     * 设置按钮上显示的字可表现的最大字符数
     *
     * @param text
     * @return
     */
    public TitleView setRightTxtBtnMaxEnum(int text) {
        if (null != mRightTxtBtn) {
            // setMaxEms limits the width in ems, not a character count.
            mRightTxtBtn.setMaxEms(text);
        }
        return this;
    }

    /**
     * 设置右边文字按钮标签
     *
     * @param tag
     */
    public TitleView setRightTxtBtnTag(Object tag) {
        if (null != mRightTxtBtn) {
            // The tag is stored on the button view, so it is lost if the button was never picked.
            mRightTxtBtn.setTag(tag);
        }
        return this;
    }

    /**
     * 获取右边文字按钮标签
     *
     * @return
     */
    public Object getRightTxtBtnTag() {
        // Returns null both when no tag was set and when the button does not exist.
        return mRightTxtBtn != null ? mRightTxtBtn.getTag() : null;
    }

    /**
     * 右边按钮可见性
     *
     * @param visible
     * @return
     */
    public TitleView setRightTxtBtnVisable(boolean visible) {
        if (null != mRightTxtBtn) {
            mRightTxtBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public TitleView setRightTxtBtnTextSize(int size) {
        if (null != mRightTxtBtn) {
            // The single-argument TextView.setTextSize treats the size as sp.
            mRightTxtBtn.setTextSize(size);
        }
        return this;
    }

    /**
     * 设置右文字按钮字号
     *
     * @param unit 参照dp,px
     * @param size
     * @return
     */
    public TitleView setRightTxtBtnTextSize(int unit, float size) {
        if (null != mRightTxtBtn) {
            // unit is one of the TypedValue.COMPLEX_UNIT_ constants, such as COMPLEX_UNIT_DIP or
            // COMPLEX_UNIT_PX.
            mRightTxtBtn.setTextSize(unit, size);
        }
        return this;
    }

    /**
     * 右边按钮背景
     *
     * @param bgResId
     */
    public TitleView setRightTxtBtnBackground(int bgResId) {
        if (null != mRightTxtBtn) {
            mRightTxtBtn.setBackgroundResource(bgResId);
        }
        return this;
    }

    /**
     * 右边按钮是否可以为可点击状态
     *
     * @param flag
     * @return
     */
    public TitleView setRightTxtBtnClickAble(boolean flag) {
        if (null != mRightTxtBtn) {
            mRightTxtBtn.setClickable(flag);
        }
        return this;
    }

    /**
     * 右边按钮是否可以可用
     *
     * @param flag true 可用点击事件 false不可用点击事件
     * @return
     */
    public TitleView setRightTxtBtnEnableAble(boolean flag) {
        if (null != mRightTxtBtn) {
            // Also toggles the whole right part, which the right click setters give the same
            // listener as the button.
            mRightTxtBtn.setEnabled(flag);
        }
        if (null != mRightView) {
            mRightView.setEnabled(flag);
        }
        return this;
    }

    /**
     * 设置右文字按钮字体颜色
     *
     * @param colorResId
     */
    public TitleView setRightTxtBtnTextColor(int colorResId) {
        if (null != mRightTxtBtn) {
            mRightTxtBtn.setTextColor(colorResId);
        }
        return this;
    }

    /**
     * 设置右按钮 字体颜色
     *
     * @param color
     */
    public TitleView setRightTxtBtnTextColorStateList(ColorStateList color) {
        if (null != mRightTxtBtn) {
            // A ColorStateList lets the text color follow pressed, enabled and other view states.
            mRightTxtBtn.setTextColor(color);
        }
        return this;
    }

    /**
     * 获取右边图片按钮1
     *
     * @return
     */
    public ImageView getRightImgBtn1() {
        return mRightImgBtn1;
    }

    public boolean isRightImgBtn1Exist() {
        // True once RIGHT_IMG_BTN1 was picked or setRightImgBtn1Visable looked the view up.
        return null != mRightImgBtn1;
    }

    /**
     * 右边图片按钮1图片
     *
     * @param imgResId
     */
    public TitleView setRightImgBtn1Background(int imgResId) {
        if (null != mRightImgBtn1) {
            mRightImgBtn1.setImageResource(imgResId);
        }
        return this;
    }

    /**
     * 设置右图一按钮点击与否
     *
     * @param isClickable true 可以点击 false 不可以点击
     * @return
     */
    public TitleView setRightImgBtn1Clickable(boolean isClickable) {
        if (null != mRightImgBtn1) {
            mRightImgBtn1.setClickable(isClickable);
        }
        return this;
    }

    /**
     * 右边图片按钮1可见性
     *
     * @param visible
     * @return
     */
    public TitleView setRightImgBtn1Visable(boolean visible) {
        if (null == mRightImgBtn1) {
            // Finds right_img_btn1 by id when the flag did not select it, so it can be shown
            // without RIGHT_IMG_BTN1. This does not touch title_right_view's visibility or
            // mRightView, so setRightImgBtn1ClickEvent still skips while mRightView is null.
            mRightImgBtn1 = (ImageView) findViewById(R.id.right_img_btn1);
        }
        mRightImgBtn1.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 获取图片按钮2
     *
     * @return
     */
    public ImageView getRightImgBtn2() {
        return mRightImgBtn2;
    }

    /**
     * 图片按钮2可见性
     *
     * @param visible
     * @return
     */
    public TitleView setRightImgBtn2Visable(boolean visible) {
        if (null == mRightImgBtn2) {
            // Lazy lookup as for image 1, with the same limits on the right part and its click
            // wiring.
            mRightImgBtn2 = (ImageView) findViewById(R.id.right_img_btn2);
        }
        mRightImgBtn2.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 获取右边文字
     *
     * @return
     */
    public TextView getRightTxtView() {
        return mRightTxtView;
    }

    /**
     * 图片按钮2背景图
     *
     * @param imgResId
     */
    public TitleView setRightImgBtn2Background(int imgResId) {
        if (null != mRightImgBtn2) {
            // Has the same effect as setRightImgBtn2Src: both set the image source.
            mRightImgBtn2.setImageResource(imgResId);
        }
        return this;
    }

    /**
     * 右边图片按钮2设置图片资源
     *
     * @param res
     * @return
     */
    public TitleView setRightImgBtn2Src(int res) {
        if (null != mRightImgBtn2) {
            mRightImgBtn2.setImageResource(res);
        }
        return this;
    }

    /**
     * 设置右图标按钮的点击
     *
     * @param isClickable true 可以点击 false 不可以点击
     * @return
     */
    public TitleView setRightImgBtn2Clickable(boolean isClickable) {
        if (null != mRightImgBtn2) {
            mRightImgBtn2.setClickable(isClickable);
        }
        return this;
    }

    /**
     * 右边文字可见性
     *
     * @param visible
     * @return
     */
    public TitleView setRightTxtViewVisable(boolean visible) {
        if (null == mRightTxtView) {
            // Lazy lookup by id; the other right text view setters work after this even without
            // RIGHT_TXT_VIEW.
            mRightTxtView = (TextView) findViewById(R.id.right_txt_view);
        }
        mRightTxtView.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 右边文字内容
     *
     * @return
     */
    public TitleView setRightTxtViewTxt(String txt) {
        if (mRightTxtView != null) {
            // Skipped when the view was neither picked by the flag nor looked up by
            // setRightTxtViewVisable.
            mRightTxtView.setText(txt);
        }
        return this;
    }

    /**
     * 右边文字内容
     *
     * @param resid String id
     * @return
     */
    public TitleView setRightTxtViewTxt(int resid) {
        if (mRightTxtView != null) {
            mRightTxtView.setText(resid);
        }
        return this;
    }

    /**
     * 右边文字字体颜色
     *
     * @param resid
     * @return
     */
    public TitleView setRightTxtViewTxtColor(int resid) {
        if (mRightTxtView != null) {
            mRightTxtView.setTextColor(resid);
        }
        return this;
    }

    /**
     * 右边文字背景
     *
     * @param bgResId
     * @return
     */
    public TitleView setRightTxtViewBackground(int bgResId) {
        if (null != mRightTxtView) {
            mRightTxtView.setBackgroundResource(bgResId);
        }
        return this;
    }

    /**
     * 右边文字控件设置为可点击，类似TEXTBUTTON
     */
    public TitleView setRightTxtViewClickAble(boolean flag) {
        if (null != mRightTxtView) {
            mRightTxtView.setClickable(flag);
        }
        return this;
    }

    /**
     * 是否显示与隐藏指示器
     *
     * @param visable visable true 显示 false 隐藏
     * @return
     */
    public TitleView setRightProgressVisable(boolean visable) {
        if (null == mRightProgressBar) {
            // Lazy lookup, so the spinner can be toggled without RIGHT_PROGRESS in the flag.
            mRightProgressBar = (ProgressBar) findViewById(R.id.right_loading_pb);
        }
        mRightProgressBar.setVisibility(visable ? View.VISIBLE : View.GONE);
        return this;
    }

    public RadioButton getLeftTab() {
        return mLeftTab;
    }

    public RadioButton getRightTab() {
        return mRightTab;
    }

    /**
     * 中部tabs设置文字
     *
     * @param leftText
     * @param rightText
     */
    public TitleView setTabsText(int leftText, int rightText) {
        // No null checks: mLeftTab and mRightTab are set only when CENTER_TABS was in the flag, so
        // setLayoutFlag with that bit must come first.
        mLeftTab.setText(leftText);
        mRightTab.setText(rightText);
        return this;
    }

    /**
     * 选中左边的tab
     */
    public TitleView checkLeftTab() {
        // Both tabs' checked-change listeners fire as the check moves between them; checking the
        // tab that is already checked does nothing.
        mTabGroup.check(R.id.title_tab_left);
        return this;
    }

    /**
     * 选中右边的tab
     */
    public TitleView checkRightTab() {
        mTabGroup.check(R.id.title_tab_right);
        return this;
    }

    /**
     * tab切换的监听
     */
    public TitleView setOnTabChangeListener(
            CompoundButton.OnCheckedChangeListener tabChangeListener) {
        // One listener serves both tabs, so a single switch calls it twice: once with isChecked
        // false for the old tab and once with true for the new one.
        mLeftTab.setOnCheckedChangeListener(tabChangeListener);
        mRightTab.setOnCheckedChangeListener(tabChangeListener);
        return this;
    }

    /**
     * @param visiable 是否显示
     */
    public void setViewLine(boolean visiable) {
        if (mViewLine != null) {
            // Uses GONE, so hiding the line also removes its height.
            mViewLine.setVisibility(visiable ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only views registered with this listener reach here: the left part, left image, both
        // left text buttons and the clear button. left_txt_btn_2 has no case, so its clicks fall
        // to default and do nothing.
        switch (view.getId()) {
            case R.id.title_left_view:
            case R.id.left_img_btn:
            case R.id.left_txt_btn:// 左边
                // The cast requires the bar to be built with an Activity context whenever the
                // default back behaviour is still active.
                if (mIsDefaultBack) {
                    ((Activity) mContext).finish();
                }
                break;
            case R.id.del_keyword_imgbtn:// 搜索框右侧的删除关键字按钮
                // Clearing the text fires every stacked TextWatcher with empty text, before the
                // extra listener runs.
                mCenterSearchEditTxt.setText("");
                InputMethodManager inputMethodManager = (InputMethodManager) getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // Asks the input method to show the keyboard for the search field so the user can
                // type a new keyword.
                inputMethodManager.showSoftInput(mCenterSearchEditTxt, 1);
                if (mDelKeywordImgBtnExtraListener != null) {
                    // The extra listener receives the clear button as its view, after the field is
                    // already empty.
                    mDelKeywordImgBtnExtraListener.onClick(mDelKeywordImgBtn);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 左边图片按钮点击事件
     *
     * @param listener
     */
    public TitleView setLeftImgBtnClickEvent(OnClickListener listener) {
        // Needs LEFT_IMG_BTN picked and a non-null listener. It replaces this as the listener of
        // both the image and the whole left part, so onClick no longer sees those ids. It also
        // clears mIsDefaultBack, so left text button clicks still routed to onClick stop finishing
        // the Activity.
        if (mLeftImgBtn != null && mLeftView != null && listener != null) {
            mLeftImgBtn.setOnClickListener(listener);
            mLeftView.setOnClickListener(listener);
            mIsDefaultBack = false;
        }
        return this;
    }

    /**
     * 左边文字按钮点击事件
     *
     * @param listener
     */
    public TitleView setLeftTxtBtnClickEvent(OnClickListener listener) {
        if (mLeftTxtBtn1 != null && mLeftView != null && listener != null) {
            // Only the first text button gets the listener. If LEFT_IMG_BTN also wired mLeftView
            // to onClick, taps on that area now do nothing, because mIsDefaultBack is false.
            mLeftTxtBtn1.setOnClickListener(listener);
            mIsDefaultBack = false;
        }
        return this;
    }

    /**
     * 左边第二个文字按钮点击事件
     *
     * @param listener
     */
    public TitleView setLeftTxtBtn2ClickEvent(OnClickListener listener) {
        if (mLeftTxtBtn2 != null && mLeftView != null && listener != null) {
            // Same rules as the first text button; this also turns off the default back for every
            // left view still routed to onClick.
            mLeftTxtBtn2.setOnClickListener(listener);
            mIsDefaultBack = false;
        }
        return this;
    }

    /**
     * 中间标题文字是否可点击
     *
     * @param enabled
     * @return
     */
    public TitleView setCenterTitleEnabled(boolean enabled) {
        if (mCenterTitleTxt != null) {
            // A disabled view does not deliver clicks, so false also silences any listener set by
            // setCenterTitleClickEvent.
            mCenterTitleTxt.setEnabled(enabled);
        }
        return this;
    }

    /**
     * 中间标题文字点击事件
     *
     * @param listener
     */
    public TitleView setCenterTitleClickEvent(OnClickListener listener) {
        if (mCenterTitleTxt != null && listener != null) {
            mCenterTitleTxt.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 右边文字按钮点击事件
     *
     * @param listener
     */
    public TitleView setRightTxtBtnClickEvent(OnClickListener listener) {
        if (mRightTxtBtn != null && mRightView != null && listener != null) {
            // The whole right part gets the listener too, so taps beside the button call it as
            // well. The right part holds only one listener, so the last right click setter decides
            // what it runs: setting image 1 and then image 2 listeners makes that area run the
            // image 2 one.
            mRightTxtBtn.setOnClickListener(listener);
            mRightView.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 右边第一个图标点击事件
     *
     * @param listener
     */
    public TitleView setRightImgBtn1ClickEvent(OnClickListener listener) {
        if (mRightImgBtn1 != null && mRightView != null && listener != null) {
            mRightImgBtn1.setOnClickListener(listener);
            // Same sharing of the right part's single listener as setRightTxtBtnClickEvent.
            mRightView.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 右上第一个图表可点击
     *
     * @param flag
     * @return
     */
    public TitleView setRightImgBtn1Enabled(boolean flag) {
        if (mRightImgBtn1 != null && mRightView != null) {
            // Skipped entirely unless both the image and the right part exist.
            mRightImgBtn1.setEnabled(flag);
            mRightView.setEnabled(flag);
        }
        return this;
    }

    /**
     * 右边第二个图标点击事件
     *
     * @param listener
     */
    public TitleView setRightImgBtn2ClickEvent(OnClickListener listener) {
        if (mRightImgBtn2 != null && mRightView != null && listener != null) {
            mRightImgBtn2.setOnClickListener(listener);
            // Overwrites any listener already on mRightView, as the other right setters do.
            mRightView.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 右边文字点击事件
     *
     * @param listener
     */
    public TitleView setRightTxtView2ClickEvent(OnClickListener listener) {
        if (mRightTxtView != null && listener != null) {
            // Only the text view gets the listener; mRightView keeps whatever it had.
            mRightTxtView.setOnClickListener(listener);
        }
        return this;
    }


    // 标题右文字 两个 点击
    public TitleView setRightTxtTxt1ClickEvent(OnClickListener listener) {
        if (right_txt_1 != null && listener != null) {
            // right_txt_1 and right_txt_2 are null unless RIGHT_TXT_TXT was in the flag, as in
            // TITLE_STYLE12.
            right_txt_1.setOnClickListener(listener);
        }
        return this;
    }

    public TitleView setRightTxtTxt2ClickEvent(OnClickListener listener) {
        if (right_txt_2 != null && listener != null) {
            right_txt_2.setOnClickListener(listener);
        }
        return this;
    }

    // 标题 右边 文字 内容
    public TitleView setRightTxtTxt1Content(String content) {
        if (right_txt_1 != null) {
            // Skipped without RIGHT_TXT_TXT; there is no lazy lookup for this pair.
            right_txt_1.setText(content);
        }
        return this;
    }

    public TitleView setRightTxtTxt2Content(String content) {
        if (right_txt_2 != null) {
            right_txt_2.setText(content);
        }
        return this;
    }

    // 标题 右边 文字 颜色
    public TitleView setRightTxtTxt1Color(int color) {
        if (right_txt_1 != null) {
            right_txt_1.setTextColor(color);
        }
        return this;
    }

    public TitleView setRightTxtTxt2Color(int color) {
        if (right_txt_2 != null) {
            right_txt_2.setTextColor(color);
        }
        return this;
    }

    public TextView getRightTxt1() {
        // May return null; see the RIGHT_TXT_TXT fields.
        return right_txt_1;
    }

    public TextView getRightTxt2() {
        return right_txt_2;
    }

    /**
     * 中间搜搜框监听事件
     *
     * @param listener
     */
    public TitleView setCenterSearchEditClickEvent(TextWatcher listener) {
        if (mCenterSearchEditTxt != null) {
            // Adds rather than replaces: each call stacks another TextWatcher, and all of them
            // fire on every change, including the clear in onClick.
            mCenterSearchEditTxt.addTextChangedListener(listener);
        }
        return this;
    }

    /**
     * 中间搜索框点击事件
     *
     * @param listener
     */
    public TitleView setCenterSearchTxtClickEvent(OnClickListener listener) {
        if (mCenterSearchEditTxt != null && listener != null) {
            // Attaches a plain click listener to the edit text; onClick is not involved.
            mCenterSearchEditTxt.setOnClickListener(listener);
        }
        return this;
    }

    /**
     * 设置标题栏搜索框右侧删除关键字按钮的额外点击事件
     *
     * @param mDelSearchKeywordExtraListener
     */
    public TitleView setDelSearchKeywordBtnExtraOnClickListener(
            OnClickListener mDelSearchKeywordExtraListener) {
        // Stored now and read only when the clear button is pressed, so it can be set before or
        // after setLayoutFlag; passing null removes it.
        this.mDelKeywordImgBtnExtraListener = mDelSearchKeywordExtraListener;
        return this;
    }

    public void setLayoutFlag(int layout) {
        // Stores the flag, then runs the three part initializers. They only make views visible and
        // assign fields, never hide or clear them. A second call with fewer bits therefore leaves
        // earlier parts showing, and what appears is the union of all flags passed so far.
        mLayoutFlag = layout;
        initLeftView();
        initCenterView();
        initRightView();
    }

    public int getLayoutFlag() {
        return mLayoutFlag;
    }

    private void initLeftView() {
        // Tests only the part bit; a flag of 0 skips all three parts.
        if ((mLayoutFlag & LEFT_VIEW) != 0x00000000) {// 左侧存在有内容
            mLeftView = findViewById(R.id.title_left_view);
            mLeftView.setVisibility(View.VISIBLE);
            // Worked example with TITLE_STYLE13 = 0x07020206, where temp = 0x06020206. temp &
            // LEFT_TXT_BTN gives 0x2 and temp & LEFT_TXT_BTN_2 gives 0x4, while temp &
            // LEFT_IMG_BTN gives 0. Without the XOR, 0x07020206 & LEFT_IMG_BTN would be 0x01000000
            // and would pass.
            int temp = mLayoutFlag ^ LEFT_VIEW; // 除掉代表有左部的flag
            if ((temp & LEFT_TXT_BTN) != 0x00000000) { // 是否存在左边文字按钮
                mLeftTxtBtn1 = (TextView) mMyView.findViewById(R.id.left_txt_btn);
                mLeftTxtBtn1.setVisibility(View.VISIBLE);
                // Routing the click to this makes the default back apply to this button.
                mLeftTxtBtn1.setOnClickListener(this);
            }
            if ((temp & LEFT_TXT_BTN_2) != 0x00000000) {// 是否存在左边第二个文字按钮
                mLeftTxtBtn2 = (TextView) mMyView
                        .findViewById(R.id.left_txt_btn_2);
                mLeftTxtBtn2.setVisibility(View.VISIBLE);
                mLeftTxtBtn2.setOnClickListener(this);
            }
            if ((temp & LEFT_IMG_BTN) != 0x00000000) { // 是否存在左边图片按钮
                mLeftImgBtn = (ImageView) mMyView.findViewById(R.id.left_img_btn);
                mLeftImgBtn.setVisibility(View.VISIBLE);
                mLeftImgBtn.setOnClickListener(this);
                // Only this branch makes the whole left part clickable, so taps anywhere in it act
                // like the image button.
                mLeftView.setOnClickListener(this);
            }
        }
    }

    private void initCenterView() {
        if ((mLayoutFlag & CENTER_VIEW) != 0x00000000) { // 是否存在中间内容
            // For SEARCH_VIEW0 = 0x07010101, temp = 0x05010101. ANDed with CENTER_SEARCH it leaves
            // 0x0100, so the search box is built, while CENTER_TITLE and CENTER_TABS leave 0.
            int temp = mLayoutFlag ^ CENTER_VIEW;
            if ((temp & CENTER_SEARCH) != 0x00000000) { // 中间部分内容为搜索部分
                mCenterSearchView = mMyView.findViewById(R.id.search_view);
                mCenterSearchView.setVisibility(View.VISIBLE);
                mCenterSearchEditTxt = (EditText) mMyView
                        .findViewById(R.id.search_edittext);
                // Sets a default hint color from UiUtils; a later setCenterSearchHintColor call
                // overrides it.
                mCenterSearchEditTxt.setHintTextColor(UiUtils.getColorRes(R.color.skin_color_tx_3_selector));
                mCenterSearchImageButton = (ImageButton) mMyView
                        .findViewById(R.id.search_img);
                mDelKeywordImgBtn = (ImageButton) mMyView
                        .findViewById(R.id.del_keyword_imgbtn);
                // Only the clear button gets this listener; search_img gets no click handling
                // here.
                mDelKeywordImgBtn.setOnClickListener(this);
            }
            // Independent of the search block, so a flag with both bits builds both the title and
            // the search box.
            if ((temp & CENTER_TITLE) != 0x00000000) { // 中间部分内容为文字
                mCenterTitleView = mMyView.findViewById(R.id.title_view);
                mCenterTitleView.setVisibility(View.VISIBLE);
                mCenterTitleTxt = (TextView) mMyView.findViewById(R.id.title_txt);
            }
            if ((temp & CENTER_TABS) != 0) {// 中间部分为tabs
                // After this, the tab methods that have no null checks can be used.
                mTabGroup = (RadioGroup) mMyView.findViewById(R.id.title_tab_view);
                mTabGroup.setVisibility(View.VISIBLE);
                mLeftTab = (RadioButton) mMyView.findViewById(R.id.title_tab_left);
                mRightTab = (RadioButton) mMyView.findViewById(R.id.title_tab_right);
            }
        }
    }

    private void initRightView() {
        if ((mLayoutFlag & RIGHT_VIEW) != 0x00000000) { // 右侧存在有内容
            mRightView = findViewById(R.id.title_right_view);
            mRightView.setVisibility(View.VISIBLE);
            // For TITLE_STYLE6 = 0x070E0201, temp = 0x030E0201. The RIGHT_IMG_BTN1, RIGHT_IMG_BTN2
            // and RIGHT_TXT_VIEW tests pass, while RIGHT_TXT_BTN leaves 0.
            int temp = mLayoutFlag ^ RIGHT_VIEW; // 除掉代表有右部的flag
            if ((temp & RIGHT_TXT_BTN) != 0x00000000) { // 判断右部是否有文字按钮
                mRightTxtBtn = (TextView) mMyView.findViewById(R.id.right_text_button);
                // Right widgets get no listener here; they respond to clicks only after their
                // set...ClickEvent calls.
                mRightTxtBtn.setVisibility(View.VISIBLE);
            }
            if ((temp & RIGHT_TXT_VIEW) != 0x00000000) { // 判断右部是否有文字内容
                mRightTxtView = (TextView) mMyView.findViewById(R.id.right_txt_view);
                mRightTxtView.setVisibility(View.VISIBLE);
            }
            if ((temp & RIGHT_IMG_BTN1) != 0x00000000) {// 判断右部是否有图片1
                mRightImgBtn1 = (ImageView) mMyView.findViewById(R.id.right_img_btn1);
                mRightImgBtn1.setVisibility(View.VISIBLE);
            }

            if ((temp & RIGHT_IMG_BTN2) != 0x00000000) {// 判断右部是否有图片2
                mRightImgBtn2 = (ImageView) mMyView.findViewById(R.id.right_img_btn2);
                mRightImgBtn2.setVisibility(View.VISIBLE);
            }
            if ((temp & RIGHT_PROGRESS) != 0x00000000) {
                // Once picked, the spinner shows immediately; setRightProgressVisable hides or
                // shows it later.
                mRightProgressBar = (ProgressBar) findViewById(R.id.right_loading_pb);
                mRightProgressBar.setVisibility(View.VISIBLE);
            }
            if ((temp & RIGHT_TXT_TXT) != 0x00000000) {
                lin_txt_txt = (LinearLayout) findViewById(R.id.lin_txt_txt);
                // The container is made visible and both text views are stored for the
                // setRightTxtTxt methods; there are no separate bits for the two texts.
                lin_txt_txt.setVisibility(View.VISIBLE);
                right_txt_1 = (TextView) findViewById(R.id.right_txt_1);
                right_txt_2 = (TextView) findViewById(R.id.right_txt_2);
            }
        }
    }

}
