package com.drarono.fastautoeasy.api;

import com.drarono.easy.base.HttpResult;
import com.drarono.fastautoeasy.model.ReputationCommentsModel;
import com.drarono.fastautoeasy.model.ReputationDetail;
import com.drarono.fastautoeasy.model.ReputationModel;
import com.drarono.fastautoeasy.model.ReputationScore;

import io.reactivex.i;
import retrofit2.a.f;
import retrofit2.a.t;

public interface ReputationApi {

    /**
     * The key is serialId, while the Java argument is named seriesId.
     */
    @f(a = "http://carapi.autoapp.example/koubei/GetReviewImpression")
    i<HttpResult<ReputationScore>> fetchReviewImpression(@t(a = "serialId") String seriesId);

    /**
     * The second argument is sent as minid, as an int. fetchPostList sends minid as a String.
     */
    @f(a = "http://carapi.autoapp.example/koubei/GetTopicListByServiceId")
    i<HttpResult<ReputationModel>> fetchTopicList(@t(a = "serviceId") String seriesId,
                                                           @t(a = "minid") int orderRule,
                                                           @t(a = "pageSize") int pageSize,
                                                           @t(a = "app_ver") String appVer
    );

    /**
     * Both topic calls send app_ver along with the topic id.
     */
    @f(a = "http://carapi.autoapp.example/koubei/gettopicinfobytopicid")
    i<HttpResult<ReputationDetail>> fetchTopicDetail(@t(a = "topicid") String topicId, @t(a = "app_ver") String appVer);

    @f(a = "http://carapi.autoapp.example/koubei/getpostlistbytopicid")
    i<HttpResult<ReputationCommentsModel>> fetchPostList(@t(a = "topicid") String topicId,
                                                                   @t(a = "minid") String miniId,
                                                                   @t(a = "pageSize") int pageSize);
}
