/*
 * Binds user reviews to rows showing the avatar, nickname, the reviewer's car, text, images, date
 * and comment count. Full reviews also show a title, a rating bar and a score text; other reviews
 * hide all three. getLastItem lets a caller read the final review in the list.
 */
package com.drarono.fastautoeasy.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.adapter.SuperAdapter;
import com.drarono.fastautoeasy.base.adapter.SuperViewHolder;
import com.drarono.fastautoeasy.model.ReputationModel;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.DateUtil;
import com.drarono.fastautoeasy.view.ScaledNameView;
import com.drarono.fastautoeasy.view.imagebox.ImageBoxViewMVP;
import com.drarono.fastautoeasy.widget.CircleImageView;

import java.util.List;

public class ReputationAdapter extends SuperAdapter<ReputationModel.KouBeiDetail> {

    public ReputationAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public ReputationModel.KouBeiDetail getLastItem() {
        // Returns null for an empty list; with 3 items it returns the item at index 2.
        return getCount() > 0 ? (ReputationModel.KouBeiDetail) getItem(getCount() - 1) : null;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, ReputationModel.KouBeiDetail keyData) {
        final CircleImageView imageViewUpic = holder.getView(R.id.image_upic);

        final ScaledNameView tvName = holder.getView(R.id.nickname_view);
        final TextView tvMyCar = holder.getView(R.id.text_mycar);


        final RatingBar tvScreBar = holder.getView(R.id.srocre_ratingBar);
        final TextView tvScre = holder.getView(R.id.text_score);

        final TextView textTitle = holder.getView(R.id.text_koubei_title);
        final TextView tvContent = holder.getView(R.id.text_content);
        final ImageBoxViewMVP imageBoxView = holder.getView(R.id.image_box);


        final TextView tvDate = holder.getView(R.id.text_time);
        final TextView tvComment = holder.getView(R.id.text_comment);

        // The title and rating bar are shown together and hidden together, matching the score text
        // further down.
        if (keyData.isFullKoubei()) {
            textTitle.setVisibility(View.VISIBLE);
            textTitle.setText(keyData.topicInfo.title);
            tvScreBar.setVisibility(View.VISIBLE);
            tvScreBar.setRating(keyData.topicInfo.rating);
        } else {
            textTitle.setVisibility(View.GONE);
            tvScreBar.setVisibility(View.GONE);
        }
        tvMyCar.setText(formatCarName(keyData));
        tvContent.setText(keyData.topicInfo.content);
        imageViewUpic.setData(keyData.user);
        tvName.setData(keyData.user,null);
        List<String> images = keyData.topicInfo.getProcessedPics();
        // The image box is hidden when there are no processed pictures; otherwise it gets the
        // list, its size and the row position.
        if (CollectionUtils.isEmpty(images)) {
            imageBoxView.setVisibility(View.GONE);
        } else {
            imageBoxView.setVisibility(View.VISIBLE);
            imageBoxView.setImages(images, images.size(), position);
        }
        if (keyData.isFullKoubei()) {
            // The score text is the rating followed by "分" and appears only for full reviews.
            tvScre.setText(keyData.topicInfo.rating + "分");
            tvScre.setVisibility(View.VISIBLE);
        } else {
            tvScre.setVisibility(View.GONE);
        }
        // Concatenating with an empty string turns the post count into text before it is set.
        tvComment.setText("" + keyData.topicInfo.postCount);
        tvDate.setText(DateUtil.formatDate(keyData.topicInfo.createTime));
    }
    /**
     * 口碑我的车
     */
    private String formatCarName(ReputationModel.KouBeiDetail koubeiDetail) {
        StringBuilder sb = new StringBuilder();
        // The car label is trimYear, "款 ", then trimName, so year 2020 and name "X" give "2020款
        // X".
        sb.append(koubeiDetail.topicInfo.trimYear + "款 ");
        sb.append(koubeiDetail.topicInfo.trimName);
        return sb.toString();
    }
}
