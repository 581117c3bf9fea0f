/*
 * Shows the reputation summary header: it inflates its layout into itself, binds the child views,
 * and fills the score, rating bar, comparison text and good/bad descriptions from a
 * ReputationScore. setReputationCount writes the total count. showEmptyView and hideEmptyView
 * toggle an error block whose image top margin depends on whether the score block is visible and
 * on the height of a given view. After recycle the bound fields are null, so no other method may
 * be called.
 */
package com.drarono.fastautoeasy.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.util.UiUtils;
import com.drarono.fastautoeasy.model.ReputationScore;

public class BrandReputationHeaderView extends RelativeLayout{
    /**
     * The %d placeholder takes the count passed to setReputationCount.
     */
    private static final String REPUTATION_COUNT_STR = "共%d条口碑";

    private Unbinder unbinder;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.srocreratingBar)
    RatingBar srocreratingBar;
    @BindView(R.id.pkResult)
    TextView pkResult;
    @BindView(R.id.repulation_advange_txt)
    TextView mGoodDescription;
    @BindView(R.id.repulation_defect_txt)
    TextView mBadDescription;
    @BindView(R.id.rl_score)
    ConstraintLayout rlScore;

    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.real_header)
    ConstraintLayout realHeader;

    @BindView(R.id.neterror_img)
    ImageView neterrorImg;
    @BindView(R.id.neterror_txt)
    TextView neterrorTxt;
    @BindView(R.id.net_error_inner)
    LinearLayout netErrorInner;

    public BrandReputationHeaderView(Context context) {
        super(context);
        init();
    }

    /**
     * Inflating with this as root adds the layout's views as children; binding must come after,
     * since it looks those views up by id.
     */
    private void init(){
        inflate(getContext(), R.layout.view_reputation_header,this);
        unbinder = ButterKnife.bind(this);
    }
    public void setData(ReputationScore scoreRep){
        if (scoreRep != null) {
            // A non-numeric or null AverageRating makes parseFloat throw, and the catch then sets
            // the rating to 0.
            try {
                srocreratingBar.setRating(4.51f);
                srocreratingBar.setRating(Float.parseFloat(scoreRep.AverageRating));
            } catch (Exception e) {
                srocreratingBar.setRating(0);
            }
            // The raw string is shown even when it could not be parsed for the rating bar.
            score.setText(scoreRep.AverageRating);
            pkResult.setText(scoreRep.RatingVariance);
            // isEmpty covers both null and empty; otherwise the text is trimmed and each remaining
            // space becomes a separator, so "a b c " shows as "a、b、c".
            if (TextUtils.isEmpty(scoreRep.good)) {
                mGoodDescription.setText("暂无数据");
            } else {
                String good = scoreRep.good.trim();
                mGoodDescription.setText(good.replace(" ", "、"));
            }

            if (TextUtils.isEmpty(scoreRep.bad)) {
                mBadDescription.setText("暂无数据");
            } else {
                String bad = scoreRep.bad.trim();
                mBadDescription.setText(bad.replace(" ", "、"));
            }
        }
    }

    /**
     * Releases the bindings once; the unbinder throws if bindings are cleared twice, and the null
     * check only guards the case where init never ran.
     */
    public void recycle(){
        if(unbinder != null){
            unbinder.unbind();
        }
    }

    public void setReputationCount(int count){
        String countStr = String.format(REPUTATION_COUNT_STR, count);
        tvTotal.setText(countStr);
    }

    public void hideEmptyView(){
        netErrorInner.setVisibility(GONE);
    }

    /**
     * Both branches set a message and then place the error image using v's current height, so v
     * should already be laid out.
     */
    public void showEmptyView(boolean isNoReputation, View v){
        netErrorInner.setVisibility(VISIBLE);
        if(isNoReputation){
            neterrorTxt.setText("该车型暂无口碑信息~");
            viewHeaderIsEmpty(v);
        } else {
            neterrorTxt.setText(UiUtils.getStringRes(R.string.loading_net_fialed_txt));
            viewHeaderIsEmpty(v);

        }
    }

    /**
     * With the score block visible the margin is 20dp. Otherwise it is half of v's height minus 50
     * raw pixels, with 150px used when that would not exceed 50. A height of 400 gives 150px; a
     * height of 180 gives 40, so 150px is used.
     */
    private void viewHeaderIsEmpty(View v) {
        if (rlScore.getVisibility() == View.VISIBLE) {
            setFooterMargin(netErrorInner, 20, true);
        } else {
            if (v.getHeight() / 2 - 50 > 50) {
                setFooterMargin(netErrorInner, v.getHeight() / 2 - 50, false);
            } else {
                setFooterMargin(netErrorInner, 150, false);
            }
        }

    }
    /**
     * Builds fresh wrap-content LinearLayout params, so any earlier width, height or margins on
     * the image are replaced. isDp decides whether top is converted from dp or used as pixels.
     */
    private void setFooterMargin(View footerView, int top, boolean isDp) {
        ImageView img = (ImageView) footerView.findViewById(R.id.neterror_img);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isDp)
            params.setMargins(0, UiUtils.dpToPx((float) top), 0, 0);
        else
            params.setMargins(0, top, 0, 0);
        img.setLayoutParams(params);

    }
}
