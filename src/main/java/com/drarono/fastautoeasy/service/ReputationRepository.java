/*
 * Issues review requests and, for two of them, reshapes the payload inside the stream. The score
 * and topic-list requests map their HttpResult through anonymous HttpResultFunction subclasses. In
 * these, apply and unwrap both lead to a local method that takes the model from the inherited
 * unwrap and then edits it in place. The comments and detail requests return the raw HttpResult,
 * and every request is composed with remoteSchedulers before any mapping.
 */
package com.drarono.fastautoeasy.service;

import com.drarono.easy.base.HttpResult;
import com.drarono.easy.base.function.HttpResultFunction;
import com.drarono.easy.util.SchedulerUtils;
import com.drarono.fastautoeasy.FastAutoEasyApplication;
import com.drarono.fastautoeasy.api.ReputationApi;
import com.drarono.fastautoeasy.base.BaseModel;
import com.drarono.fastautoeasy.model.ReputationCommentsModel;
import com.drarono.fastautoeasy.model.ReputationDetail;
import com.drarono.fastautoeasy.model.ReputationModel;
import com.drarono.fastautoeasy.model.ReputationScore;
import com.drarono.fastautoeasy.util.CollectionUtils;
import com.drarono.fastautoeasy.util.DeviceUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 口碑接口请求
 */
public class ReputationRepository extends BaseModel<ReputationApi> {

    public ReputationRepository() {
        super(ReputationApi.class);
    }


    public io.reactivex.Observable<ReputationScore> loadReputationScore(final String id) {
        return this.service.fetchReviewImpression(id)
                .compose(SchedulerUtils.remoteSchedulers())
                .map(new HttpResultFunction() {
                    // Joins the first four good and bad keywords into strings, each word followed
                    // by a space; a null list gives an empty string. RatingVariance is then
                    // rewritten from a fraction into a percentage phrase.
                    public ReputationScore formatScore(final HttpResult<ReputationScore> result) throws Exception {
                        // This calls super.unwrap, not unwrap, because the override below would
                        // lead straight back into formatScore.
                        final ReputationScore netInfo = (ReputationScore) super.unwrap(result);
                        final StringBuilder good = new StringBuilder();
                        final StringBuilder bad = new StringBuilder();
                        final int goodSize = (netInfo.ResultGood == null) ? 0 : ((netInfo.ResultGood.size() > 4) ? 4 : netInfo.ResultGood.size());
                        final int badSize = (netInfo.ResultBad == null) ? 0 : ((netInfo.ResultBad.size() > 4) ? 4 : netInfo.ResultBad.size());
                        for (int i = 0; i < goodSize; ++i) {
                            good.append(netInfo.ResultGood.get(i).KeyWord).append(" ");
                        }
                        for (int i = 0; i < badSize; ++i) {
                            bad.append(netInfo.ResultBad.get(i).KeyWord).append(" ");
                        }
                        netInfo.good = good.toString();
                        netInfo.bad = bad.toString();
                        // The fraction is scaled by 100. A positive value gets the above-peers
                        // prefix; zero or negative gets the below-peers prefix with the sign
                        // dropped. Example: "0.25" becomes "高于同级25.00%" and "-0.5" becomes
                        // "低于同级50.00%". A non-numeric value makes Float.valueOf throw, so the
                        // stream errors.
                        final float rate = Float.valueOf(netInfo.RatingVariance) * 100.0f;
                        if (rate > 0.0f) {
                            String value = rate + "";
                            value = "高于同级" + ReputationRepository.this.formatNumber(value, "#,##0.00") + "%";
                            netInfo.RatingVariance = value;
                        } else {
                            String value = rate * -1.0f + "";
                            value = "低于同级" + ReputationRepository.this.formatNumber(value, "#,##0.00") + "%";
                            netInfo.RatingVariance = value;
                        }
                        return netInfo;
                    }

                    // map calls apply, and unwrap is overridden to the same formatting, so a call
                    // through either one returns the formatted score.
                    @Override
                    public Object unwrap(HttpResult result) throws Exception {
                        return formatScore(result);
                    }

                    @Override
                    public Object apply(Object o) throws Exception {
                        return formatScore((HttpResult) o);
                    }
                });
    }

    /**
     * Passes the topic id, the comment id and a fixed 20 to fetchPostList.
     */
    public io.reactivex.Observable<HttpResult<ReputationCommentsModel>> loadComments(final String topicId,
                                                                        final String commentId) {
        return this.service.fetchPostList(topicId, commentId, 20).compose(SchedulerUtils.remoteSchedulers());
    }

    /**
     * Sends the device's unique id along with the topic id.
     */
    public io.reactivex.Observable<HttpResult<ReputationDetail>> loadDetail(final String id) {
        final String deviceId = DeviceUtil.getInstance().getUniqueId();
        return this.service.fetchTopicDetail(id, deviceId).compose(SchedulerUtils.remoteSchedulers());
    }

    /**
     * Passes the id, the page index, a fixed 20 and the app version. processPicsNew is then run on
     * every item of the returned result list; a null or empty list is returned untouched.
     */
    public io.reactivex.Observable<ReputationModel> loadReputationModel(final String id, final int index) {
        return this.service.fetchTopicList(id, index, 20, DeviceUtil.getInstance().getAppVersion())
                .compose(SchedulerUtils.remoteSchedulers())
                .map(new HttpResultFunction() {
                    public ReputationModel processModel(final HttpResult<ReputationModel> result) throws Exception {
                        final ReputationModel model = (ReputationModel) super.unwrap(result);
                        if (!CollectionUtils.isEmpty(model.result)) {
                            for (int size = model.result.size(), i = 0; i < size; ++i) {
                                model.result.get(i).processPicsNew();
                            }
                        }
                        return model;
                    }

                    @Override
                    public Object unwrap(HttpResult result) throws Exception {
                        return processModel(result);
                    }

                    @Override
                    public Object apply(Object o) throws Exception {
                        return processModel((HttpResult) o);
                    }
                });
    }

    /**
     * Parses the string as a double and formats it with the pattern using the default locale's
     * symbols; for example, "1234.5" with "#,##0.00" gives "1,234.50" in an English locale. Any
     * exception, including one from a null or non-numeric value, yields an empty string.
     */
    private String formatNumber(final String value, final String patternString) {
        String rating = "";
        try {
            final String valueTemp = (value == null) ? "" : value;
            final NumberFormat format = new DecimalFormat(patternString);
            rating = format.format(Double.parseDouble(valueTemp));
        } catch (Exception ex) {
        }
        return rating;
    }
}
