/*
 * Every figure is computed from the in-memory DataSet on each request. That covers both rating
 * averages, the impression ids (series id × 100 + rank by votes) and the review item ids (topic id
 * × 10 + position). For example, the second most voted impression of series 35 gets id 3502. These
 * numbers shift whenever the data set changes.
 */
package com.drarono.stub;

import com.drarono.stub.DataSet.Brand;
import com.drarono.stub.DataSet.Car;
import com.drarono.stub.DataSet.Comment;
import com.drarono.stub.DataSet.Impression;
import com.drarono.stub.DataSet.Serial;
import com.drarono.stub.DataSet.Topic;
import com.drarono.stub.DataSet.TopicItem;
import com.drarono.stub.DataSet.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static com.drarono.stub.CarEndpoints.map;

/**
 * Stand-in for the app's owner-review (koubei) server: a series' rating summary, its reviews
 * and each review's comments. Lists run newest first; minid is the smallest id the app already
 * has (0 for the first page), so a page holds the ids below it.
 */
final class ReviewEndpoints {
    private static final String CARAPI = "carapi.autoapp.example";

    private final DataSet data;

    ReviewEndpoints(DataSet data) {
        this.data = data;
    }

    void register(DataServer server) {
        server.route(CARAPI, "/koubei/GetReviewImpression", this::impression);
        server.route(CARAPI, "/koubei/GetTopicListByServiceId", this::topicList);
        server.route(CARAPI, "/koubei/gettopicinfobytopicid", this::topicDetail);
        server.route(CARAPI, "/koubei/getpostlistbytopicid", this::commentList);
    }

    private List<Topic> topicsOf(int serialId) {
        List<Topic> list = new ArrayList<>();
        for (Topic t : data.topics) {
            if (t.serialId == serialId) {
                list.add(t);
            }
        }
        return list;
    }

    private static double average(List<Topic> topics) {
        double sum = 0;
        for (Topic t : topics) {
            sum += t.rating;
        }
        return topics.isEmpty() ? 0 : sum / topics.size();
    }

    /**
     * ReputationScore: the average rating of the series' reviews, the average of all series of
     * the same class, the difference as a fraction of the latter, and the most voted good and
     * bad impression keywords.
     */
    private Object impression(Request r) {
        int serialId = r.intParam("serialId", -1);
        Serial s = data.serial(serialId);
        List<Topic> topics = topicsOf(serialId);
        double avg = average(topics);
        double levelSum = 0;
        int levelCount = 0;
        if (s != null) {
            for (Serial o : data.serials) {
                List<Topic> ot = topicsOf(o.serialId);
                if (o.levelId == s.levelId && !ot.isEmpty()) {
                    levelSum += average(ot);
                    levelCount++;
                }
            }
        }
        double levelAvg = levelCount == 0 ? 0 : levelSum / levelCount;
        double variance = levelAvg == 0 || topics.isEmpty() ? 0 : (avg - levelAvg) / levelAvg;
        List<Impression> good = new ArrayList<>();
        List<Impression> bad = new ArrayList<>();
        int votes = 0;
        for (Impression i : data.impressions) {
            if (i.serialId == serialId) {
                (i.good ? good : bad).add(i);
                votes += i.vote;
            }
        }
        return DataServer.envelope(map(
                "AverageRating", String.format(Locale.US, "%.2f", avg), "TopicCount", String.valueOf(topics.size()),
                "VoteCount", String.valueOf(votes), "CsLevelRating", String.format(Locale.US, "%.2f", levelAvg),
                "RatingVariance", String.format(Locale.US, "%.4f", variance),
                "ResultGood", evaluations(good, "1"), "ResultBad", evaluations(bad, "-1"),
                "isexistsreport", topics.isEmpty() ? "0" : "1"));
    }

    private static List<Object> evaluations(List<Impression> list, String meaning) {
        List<Impression> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<Impression>() {
            @Override
            public int compare(Impression a, Impression b) {
                return b.vote - a.vote;
            }
        });
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < sorted.size(); i++) {
            Impression e = sorted.get(i);
            out.add(map("Id", String.valueOf(e.serialId * 100 + i + 1), "SerialId", String.valueOf(e.serialId),
                    "KeyWord", e.keyword, "Vote", String.valueOf(e.vote), "YuYi", meaning));
        }
        return out;
    }

    /** Newest first, ids below minid (all when minid is 0), at most pageSize. */
    private static <T> List<T> below(List<T> newestFirst, List<Integer> ids, int minId, int pageSize) {
        List<T> out = new ArrayList<>();
        int size = pageSize < 1 ? 20 : pageSize;
        for (int i = 0; i < newestFirst.size() && out.size() < size; i++) {
            if (minId <= 0 || ids.get(i) < minId) {
                out.add(newestFirst.get(i));
            }
        }
        return out;
    }

    /** ReputationModel: one page of the series' reviews (serviceId is the series id). */
    private Object topicList(Request r) {
        List<Topic> topics = topicsOf(r.intParam("serviceId", -1));
        Collections.reverse(topics);
        List<Integer> ids = new ArrayList<>();
        for (Topic t : topics) {
            ids.add(t.id);
        }
        List<Object> result = new ArrayList<>();
        for (Topic t : below(topics, ids, r.intParam("minid", 0), r.intParam("pageSize", 20))) {
            result.add(map("topicInfo", topicInfo(t), "user", user(t.userId)));
        }
        return DataServer.envelope(map("recordCount", topics.size(), "result", result));
    }

    /** A review under ReputationModel.TopicInfoBean's names. */
    private Map<String, Object> topicInfo(Topic t) {
        Serial s = data.serial(t.serialId);
        Brand b = data.brand(s.masterId);
        Car c = data.car(t.carId);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < t.items.size(); i++) {
            TopicItem item = t.items.get(i);
            items.add(map("name", item.name, "itemValue", item.value, "id", t.id * 10 + i + 1, "strtus", 1,
                    "topicId", t.id, "rating", item.rating));
        }
        return map("content", t.content, "masterID", s.masterId, "masterName", b.name, "category", 0,
                "unionKey", "koubei_" + t.id, "dataType", 0, "postCount", commentsOf(t.id).size(), "fuel", t.fuel,
                "serialId", t.serialId, "topicImage", t.images.isEmpty() ? "" : t.images.get(0), "id", t.id,
                "trimId", t.carId, "trimName", c.name, "strtus", 1, "title", t.title, "createTime", t.createTime,
                "quality", t.quality, "mileage", t.mileage, "serialName", s.name, "topicItems", items,
                "rating", t.rating, "trimYear", c.year, "topicImages", join(t.images), "appSupportVersion", "");
    }

    private static String join(List<String> list) {
        StringBuilder b = new StringBuilder();
        for (String s : list) {
            b.append(b.length() == 0 ? "" : ",").append(s);
        }
        return b.toString();
    }

    /** A user under UserMsg's names; null for an unknown id. */
    private Map<String, Object> user(int userId) {
        User u = data.user(userId);
        if (u == null) {
            return null;
        }
        return map("userId", u.userId, "userName", u.userName, "nickName", u.nickName,
                "userAvatar", u.userAvatar, "spell", u.spell);
    }

    /** ReputationDetail of one review; {} (no topicInfo) for an unknown topicid. */
    private Object topicDetail(Request r) {
        int id = r.intParam("topicid", -1);
        for (Topic t : data.topics) {
            if (t.id == id) {
                Serial s = data.serial(t.serialId);
                Car c = data.car(t.carId);
                List<Object> items = new ArrayList<>();
                for (TopicItem item : t.items) {
                    items.add(map("itemValue", item.value, "name", item.name, "rating", item.rating));
                }
                Map<String, Object> topic = map("content", t.content, "goodContent", t.goodContent,
                        "badContent", t.badContent, "topicItems", items, "mileage", t.mileage, "fuel", t.fuel,
                        "fuelType", t.fuelType, "rating", t.rating, "purchaseDate", t.purchaseDate,
                        "purchasePrice", t.purchasePrice, "dealerName", t.dealerName, "provinceName", t.provinceName,
                        "cityName", t.cityName, "createTime", t.createTime, "title", t.title,
                        "serialName", s.name, "serialId", t.serialId, "topicImages", join(t.images),
                        "trimName", c.name, "trimYear", String.valueOf(c.year));
                return DataServer.envelope(map("topicInfo", map("topic", topic, "user", user(t.userId))));
            }
        }
        return DataServer.envelope(map());
    }

    private List<Comment> commentsOf(int topicId) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : data.comments) {
            if (c.topicId == topicId) {
                list.add(c);
            }
        }
        return list;
    }

    /** ReputationCommentsModel: one page of a review's comments, each with the comment it quotes. */
    private Object commentList(Request r) {
        List<Comment> comments = commentsOf(r.intParam("topicid", -1));
        Collections.reverse(comments);
        List<Integer> ids = new ArrayList<>();
        for (Comment c : comments) {
            ids.add(c.id);
        }
        List<Object> result = new ArrayList<>();
        for (Comment c : below(comments, ids, r.intParam("minid", 0), r.intParam("pageSize", 20))) {
            Map<String, Object> item = map("hasAgreed", false, "postView", postView(c));
            for (Comment q : comments) {
                if (c.quoteId != 0 && q.id == c.quoteId) {
                    item.put("quotoPostView", postView(q));
                }
            }
            result.add(item);
        }
        return DataServer.envelope(map("result", result));
    }

    private Map<String, Object> postView(Comment c) {
        return map("user", user(c.userId), "postInfo", map("id", String.valueOf(c.id), "userId", c.userId,
                "title", "", "content", c.content, "topicId", String.valueOf(c.topicId), "dataFrom", 0,
                "strtus", 1, "likeCount", c.likeCount, "createTime", c.createTime, "updateTime", c.createTime,
                "unionKey", "post_" + c.id));
    }
}
