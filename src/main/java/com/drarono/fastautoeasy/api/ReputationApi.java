/*
 * Retrofit interface for owner reviews: a series' impression score, a list of topics, one topic's
 * detail, and the posts under a topic. The topic and post lists are sized by pageSize and take a
 * minid value, and each call returns an HttpResult-wrapped model on an Observable.
 */
package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.model.ReputationCommentsModel;
import com.drarono.fastautoeasy.model.ReputationDetail;
import com.drarono.fastautoeasy.model.ReputationModel;
import com.drarono.fastautoeasy.model.ReputationScore;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ReputationApi {

    /**
     * The Java name seriesId is sent under the serialId key.
     */
    @GET(value = "http://carapi.autoapp.example/koubei/GetReviewImpression")
    Observable<HttpResult<ReputationScore>> fetchReviewImpression(@Query(value = "serialId") String seriesId);

    /**
     * The argument orderRule is sent under the minid key, and seriesId goes out as serviceId.
     * Callers must pass values that match those query meanings, not the Java names.
     */
    @GET(value = "http://carapi.autoapp.example/koubei/GetTopicListByServiceId")
    Observable<HttpResult<ReputationModel>> fetchTopicList(@Query(value = "serviceId") String seriesId,
                                                           @Query(value = "minid") int orderRule,
                                                           @Query(value = "pageSize") int pageSize,
                                                           @Query(value = "app_ver") String appVer
    );

    /**
     * app_ver is passed through unchanged.
     */
    @GET(value = "http://carapi.autoapp.example/koubei/gettopicinfobytopicid")
    Observable<HttpResult<ReputationDetail>> fetchTopicDetail(@Query(value = "topicid") String topicId, @Query(value = "app_ver") String appVer);

    /**
     * Here minid is a String, while fetchTopicList sends it as an int. Both end up as query text.
     */
    @GET(value = "http://carapi.autoapp.example/koubei/getpostlistbytopicid")
    Observable<HttpResult<ReputationCommentsModel>> fetchPostList(@Query(value = "topicid") String topicId,
                                                                   @Query(value = "minid") String miniId,
                                                                   @Query(value = "pageSize") int pageSize);
}
