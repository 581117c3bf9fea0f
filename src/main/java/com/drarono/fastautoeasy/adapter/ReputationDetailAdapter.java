/*
 * Binds rows of a reputation detail list. Each item is cast to a concrete type chosen by its view
 * type: 1 is a rating row, 2 an image, 3 a MoreItem with nothing bound, and any other value a
 * comment. Missing or zero data hides the rating bar, the content text or the quoted-comment
 * block.
 */
package com.drarono.fastautoeasy.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.drarono.fastautoeasy.R;
import com.drarono.fastautoeasy.base.adapter.ItemViewTypeProvider;
import com.drarono.fastautoeasy.base.adapter.SuperAdapter;
import com.drarono.fastautoeasy.base.adapter.SuperViewHolder;
import com.drarono.fastautoeasy.model.ReputationCommentsModel;
import com.drarono.fastautoeasy.model.UserMsg;
import com.drarono.fastautoeasy.presenter.ReputationDetailPresenter;
import com.drarono.fastautoeasy.util.DateUtil;
import com.drarono.fastautoeasy.util.ImageLoader;
import com.drarono.fastautoeasy.util.ListTypeProvider;
import com.drarono.fastautoeasy.widget.CircleImageView;

public class ReputationDetailAdapter extends SuperAdapter<ListTypeProvider> {

    public ReputationDetailAdapter(Context context, ItemViewTypeProvider<ListTypeProvider> itemViewTypeProvider) {
        super(context, itemViewTypeProvider);
    }

    @Override
    public void convert(SuperViewHolder holder, int viewType, int position, ListTypeProvider item) {
        // The item's class must match its view type; otherwise the cast throws ClassCastException.
        if (viewType == 1) {
            final ReputationDetailPresenter.RatingItem ratingItem = (ReputationDetailPresenter.RatingItem) item;
            TextView title = (TextView) holder.findView(R.id.characteristics_key);
            RatingBar ratingBar = (RatingBar) holder.findView(R.id.score_star);
            TextView content = (TextView) holder.findView(R.id.characteristics_value);

            title.setText(ratingItem.title);
            // A rating of zero or below hides the bar instead of showing empty stars.
            if (ratingItem.rating <= 0) {
                ratingBar.setVisibility(View.GONE);
            } else {
                ratingBar.setVisibility(View.VISIBLE);
                ratingBar.setRating(ratingItem.rating);
            }
            if (TextUtils.isEmpty(ratingItem.content)) {
                content.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                // Content is trimmed before display.
                content.setText(ratingItem.content.trim());
            }
        } else if (viewType == 2) {
            final ReputationDetailPresenter.ImageItem imageItem = (ReputationDetailPresenter.ImageItem) item;
            ImageView imageView = (ImageView) holder.findView(R.id.image);
            String url = imageItem.imageUrl;
            if (url != null) {
                // Replaces every occurrence of the first path prefix with the second. URLs without
                // the prefix, and null, reach the loader unchanged.
                url = url.replace("http://photos.example/appimage/", "http://photos.example/appimg-0-0/appimage/");
            }
            ImageLoader.loadImage(getContext(), url, imageView);

        } else if (viewType == 3) {

            // Only cast; no view is bound for this type.
            final ReputationDetailPresenter.MoreItem moreItem = (ReputationDetailPresenter.MoreItem) item;
        } else {
            final ReputationCommentsModel.ReputationComment comment = (ReputationCommentsModel.ReputationComment) item;
            CircleImageView avatarView = (CircleImageView) holder.findView(R.id.comment_portrait);
            TextView nameView = (TextView) holder.findView(R.id.comment_name);
            TextView timeView = (TextView) holder.findView(R.id.comment_time);
            TextView contentView = (TextView) holder.findView(R.id.comment_content);

            View quoto = holder.findView(R.id.comment_quote);
            TextView quotoTitleView = (TextView) holder.findView(R.id.comment_reply_title);
            TextView quotoTextView = (TextView) holder.findView(R.id.comment_reply_content);
            // The comment's postView, its user and its postInfo are read without null checks, so
            // they must be present.
            ImageLoader.loadPortrait(getContext(), comment.postView.user.userAvatar, avatarView);
            avatarView.setIndentify(comment.postView.user);

            nameView.setText(UserMsg.getNickName(comment.postView.user));
            timeView.setText(DateUtil.formatDate(comment.postView.postInfo.createTime));

            contentView.setText(comment.postView.postInfo.content);

            // The quote is shown only when the quoted post has non-empty content. A missing quoted
            // user gives an empty name, so the title starts with " 发表的评论：".
            if (comment.quotoPostView != null
                    && comment.quotoPostView.postInfo != null
                    && !TextUtils.isEmpty(comment.quotoPostView.postInfo.content)) {
                quoto.setVisibility(View.VISIBLE);
                String name = comment.quotoPostView.user == null ? "" : comment.quotoPostView.user.nickName;
                quotoTitleView.setText(name + " 发表的评论：");
                quotoTextView.setText(comment.quotoPostView.postInfo.content);
            } else {
                quoto.setVisibility(View.GONE);
            }
        }
    }
}
