/*
 * Declares only the reputation detail view. It shows a topic, its user, comments as typed list
 * entries and a no-data state, and opens pictures from a URL list at an index. It also ends
 * refreshes and toggles load-more.
 */
package com.drarono.fastautoeasy.contract;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.model.ReputationDetail;
import com.drarono.fastautoeasy.model.UserMsg;
import com.drarono.fastautoeasy.util.ListTypeProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 口碑详情界面
 */

public interface ReputationDetailContract {
    interface ReputationDetailView extends DisposableHost {
        void openBigPicture(ArrayList<String> picUrlList, int index);

        void showReputationComments(List<ListTypeProvider> commentsList);

        void showNoData(boolean isNoData);

        void showDetail(ReputationDetail.Topic topic);

        void showUser(UserMsg userMsg);

        void refreshComplete();

        void setLoadMoreEnabled(boolean enabled);
    }
}
