/*
 * Builds the mixed list for a reputation detail screen: rating entries, image entries, a "more"
 * marker and comments, all kept in one items list of ListTypeProvider that is handed whole to the
 * view. loadDetail fetches the topic and rebuilds the image entries and then the rating entries,
 * inserting each group at index 0. Comments are paged with lastCommentId as a cursor, where "0"
 * marks the first page. getListType tags rating, image and more entries as 1, 2 and 3.
 */
package com.drarono.fastautoeasy.presenter;

import android.text.TextUtils;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.base.rx.BaseObserver;
import com.drarono.fastautoeasy.contract.ReputationDetailContract;
import com.drarono.fastautoeasy.model.ReputationCommentsModel;
import com.drarono.fastautoeasy.model.ReputationDetail;
import com.drarono.fastautoeasy.service.ReputationRepository;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.ListTypeProvider;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Function;

public class ReputationDetailPresenter {

    private ReputationDetailContract.ReputationDetailView view;
    private ReputationRepository repository;
    private List<ListTypeProvider> items;
    private String lastCommentId;

    public ReputationDetailPresenter(ReputationDetailContract.ReputationDetailView view) {
        this.view = view;
        repository = new ReputationRepository();
        // "0" is the cursor for the first comment page, and loadFirstComments resets it to this
        // value.
        lastCommentId = "0";
        items = new ArrayList<>();
        ratingItems = new ArrayList<>();
        imageItems = new ArrayList<>();
        // One MoreItem instance is reused. MoreItem does not override equals, so indexOf finds
        // this exact object on each first-page load.
        moreItem = new MoreItem();
    }

    /**
     * Stays null until a detail containing a topic arrives. Both detail handlers check it before
     * showing no-data, so a failed or empty reload keeps content that is already on screen.
     */
    private ReputationDetail.TopicInfo topicInfo;

    public void loadDetail(final String topicId) {
        repository.loadDetail(topicId)
                .map(new Function<HttpResult<ReputationDetail>, ReputationDetail>() {
                    @Override
                    public ReputationDetail apply(HttpResult<ReputationDetail> reputationDetailHttpResult) throws Exception {
                        return unwrap(reputationDetailHttpResult);
                    }

                    public ReputationDetail unwrap(HttpResult<ReputationDetail> result) throws Exception {
                        return result.data;
                    }
                })
                .subscribe(new BaseObserver<ReputationDetail>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        if (view.isActive() && topicInfo == null) {
                            view.showNoData(true);
                        }
                    }

                    @Override
                    public void onSuccess(ReputationDetail t) {
                        if (view.isActive()) {
                            // A response without a topic changes nothing in the list.
                            if (t.topicInfo == null || t.topicInfo.topic == null) {
                                if (topicInfo == null) view.showNoData(true);
                                return;
                            }
                            topicInfo = t.topicInfo;

                            view.showDetail(topicInfo.topic);
                            if (topicInfo.user != null) {
                                view.showUser(topicInfo.user);
                            }
                            // Images are inserted at index 0 first and ratings at index 0 after
                            // them, so the list reads ratings, images, more marker, comments.
                            buildImageItems();

                            buildRatingItems();

                            view.showReputationComments(items);
                        }
                    }
                });
    }

    public void loadFirstComments(String topicId) {
        lastCommentId = "0";
        loadComments(topicId);
    }

    public void loadMoreComments(String topicId) {
        loadComments(topicId);
    }

    public void openImage(ListTypeProvider provider) {
        // Only image entries (type 2) open the viewer. The index is the entry's position in
        // imageItems, which matches the order of the URL list built by extractUrls.
        if (provider.getListType() == 2) {
            int index = imageItems.indexOf(provider);
            view.openBigPicture(ImageItem.extractUrls(imageItems), index);
        }
    }

    private void loadComments(final String topicId) {
        repository.loadComments(topicId, lastCommentId)
                .map(new Function<HttpResult<ReputationCommentsModel>, List<ReputationCommentsModel.ReputationComment>>() {
                    @Override
                    public List<ReputationCommentsModel.ReputationComment> apply(HttpResult<ReputationCommentsModel> result) throws Exception {
                        return unwrapComments(result);
                    }

                    public List<ReputationCommentsModel.ReputationComment> unwrapComments(HttpResult<ReputationCommentsModel> commentsHttpResult) throws Exception {
                        return commentsHttpResult.data == null ? null : commentsHttpResult.data.result;
                    }
                })
                .subscribe(new BaseObserver<List<ReputationCommentsModel.ReputationComment>>() {
                    @Override
                    public void onFailure(Throwable throwable) {
                        if (view.isActive()) {
                            view.refreshComplete();
                        }
                    }

                    @Override
                    public void onSuccess(List<ReputationCommentsModel.ReputationComment> reputationComments) {
                        if (view.isActive()) {
                            view.refreshComplete();

                            if (!CollectionUtils.isEmpty(reputationComments)) {
                                // A page of 20 or more comments keeps load-more enabled, and a
                                // shorter page turns it off. An empty page changes neither this
                                // setting nor the cursor.
                                view.setLoadMoreEnabled(reputationComments.size() >= 20);
                                // On the first page, the more marker is appended if it is missing.
                                // If it is already there, everything after it (the old comments)
                                // is removed, so the new comments follow the marker.
                                if (TextUtils.equals(lastCommentId, "0")) {
                                    int index = items.indexOf(moreItem);
                                    if (index < 0) {
                                        items.add(moreItem);
                                    } else {
                                        int count = items.size();
                                        // Removal goes from the end backwards so the remaining
                                        // indexes stay valid. For example, size 6 with the marker
                                        // at index 3 removes indexes 5 and 4, leaving 4 entries.
                                        for (int i = count - 1; i > index; i--) {
                                            items.remove(i);
                                            count--;
                                        }
                                    }
                                }
                                items.addAll(reputationComments);
                                view.showReputationComments(items);

                                // The last comment's post id becomes the cursor for the next
                                // request. If that id is absent or empty, the cursor keeps its
                                // previous value.
                                ReputationCommentsModel.ReputationComment comment = reputationComments.get(reputationComments.size() - 1);
                                if (comment.postView != null
                                        && comment.postView.postInfo != null && !TextUtils.isEmpty(comment.postView.postInfo.id)) {
                                    lastCommentId = comment.postView.postInfo.id;
                                }
                            }
                        }
                    }
                });
    }

    /**
     * List entry of type 2 that holds one image URL. Equality is identity, since equals is not
     * overridden.
     */
    public static class ImageItem implements ListTypeProvider {
        public String imageUrl;

        @Override
        public int getListType() {
            return 2;
        }

        public ImageItem(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        /**
         * Copies the URLs in list order, so a position in the result equals the item's position in
         * the source list.
         */
        public static ArrayList<String> extractUrls(List<ImageItem> list) {
            ArrayList<String> list1 = new ArrayList<>();
            for (ImageItem item :
                    list) {
                list1.add(item.imageUrl);
            }
            return list1;
        }
    }

    /**
     * List entry of type 1 with a title, text and numeric rating.
     */
    public static class RatingItem implements ListTypeProvider {
        public String title;
        public String content;
        public float rating;

        @Override
        public int getListType() {
            return 1;
        }

        public RatingItem(String title, String content, float rating) {
            this.title = title;
            this.content = content;
            this.rating = rating;
        }
    }

    /**
     * Type 3 marker with no state that separates the header entries from the comments.
     */
    public static class MoreItem implements ListTypeProvider {
        @Override
        public int getListType() {
            return 3;
        }
    }


    private List<RatingItem> ratingItems;
    private List<ImageItem> imageItems;
    private MoreItem moreItem;

    /**
     * Removes the previous rating entries from items before rebuilding them, so repeated detail
     * loads do not duplicate them. The two fixed-title entries for good and bad content get rating
     * 0, and each topic characteristic adds an entry with its own rating. The group is then
     * inserted at the front.
     */
    private void buildRatingItems() {
        items.removeAll(ratingItems);
        ratingItems.clear();
        if (!TextUtils.isEmpty(topicInfo.topic.goodContent)) {
            ratingItems.add(new RatingItem("满意", topicInfo.topic.goodContent, 0));
        }
        if (!TextUtils.isEmpty(topicInfo.topic.badContent)) {
            ratingItems.add(new RatingItem("不满意", topicInfo.topic.badContent, 0));
        }
        if (!CollectionUtils.isEmpty(topicInfo.topic.topicItems)) {
            for (ReputationDetail.Characteristic characteristic : topicInfo.topic.topicItems) {
                ratingItems.add(new RatingItem(characteristic.name, characteristic.itemValue, characteristic.rating));
            }
        }
        // The overall entry is added when there is text or a positive rating. For example, empty
        // content with rating 0 is skipped, while empty content with rating 4.5 is added.
        if (!TextUtils.isEmpty(topicInfo.topic.content) || topicInfo.topic.rating > 0) {
            ratingItems.add(new RatingItem("总评", topicInfo.topic.content, topicInfo.topic.rating));
        }
        items.addAll(0, ratingItems);
    }

    /**
     * Splits the image field on commas and skips empty pieces, so "a,,b" yields two entries. The
     * old entries are removed first, and new ones are inserted at the front only when the field is
     * non-empty.
     */
    private void buildImageItems() {
        items.removeAll(imageItems);
        imageItems.clear();
        if (!TextUtils.isEmpty(topicInfo.topic.topicImages)) {
            String[] pics = topicInfo.topic.topicImages.split(",");
            for (int i = 0; i < pics.length; i++) {
                if (!TextUtils.isEmpty(pics[i])) {
                    imageItems.add(new ImageItem(pics[i]));
                }
            }
            items.addAll(0, imageItems);
        }
    }

}
