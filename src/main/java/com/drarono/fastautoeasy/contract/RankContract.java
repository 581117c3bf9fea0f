package com.drarono.fastautoeasy.contract;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.model.RankItem;

import java.util.List;

public interface RankContract {
    /**
     * View typed with RankPresenter; its two queries let the presenter read the car type and
     * network state.
     */
    interface RankView extends DisposableHost<RankPresenter> {
        int getCarType();

        void showLoadFailure();

        void autoRefresh();

        void setLoadMoreEnabled(boolean enabled);

        void showRankList(List<RankItem> list);

        void setEmptyViewVisible(boolean visible);

        boolean isNetworkConnected();

        void appendRankList(List<RankItem> list);

        void finishLoading();
    }

    interface RankPresenter {
        void requestPage();

        void setMonth(String month);

        void loadCached();

        void setPageNum(int page);
    }
}
