/*
 * Comment list result: each ReputationComment carries whether the user agreed, its own PostView
 * and a second PostView in quotoPostView. Each PostView pairs a UserMsg with a PostInfo.
 */
package com.drarono.fastautoeasy.model;

import com.drarono.fastautoeasy.util.ListTypeProvider;

import java.util.List;

/**
 * 评论列表结果
 */
public class ReputationCommentsModel {

    public List<ReputationComment> result;

    public static class ReputationComment implements ListTypeProvider{
        public boolean hasAgreed;
        public PostView postView;
        public PostView quotoPostView;

        @Override
        public int getListType() {
            return 0;
        }
    }

    public static class PostView {

        public UserMsg user;
        public PostInfo postInfo;

    }

    public static class PostInfo {

        public String id;
        public int userId;
        public String title;
        public String content;
        public String topicId;
        public int dataFrom;
        public int strtus;
        public int likeCount;
        public String createTime;
        public String updateTime;
        public String unionKey;

    }
}
