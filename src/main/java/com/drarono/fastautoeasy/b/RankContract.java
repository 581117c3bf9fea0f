package com.drarono.fastautoeasy.b;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.model.RankItem;

import java.util.List;

public interface RankContract {
    /**
     * View typed with RankPresenter; its two queries let the presenter read the selected index and
     * loading state.
     */
    interface RankView extends DisposableHost<RankPresenter> {
        int getSelectedIndex();

        void showLoading();

        void hideLoading();

        void setRefreshing(boolean refreshing);

        void showRankList(List<RankItem> list);

        void setLoadMoreEnabled(boolean boo);

        boolean isLoading();

        void appendRankList(List<RankItem> list);

        void showLoadError();
    }

    interface RankPresenter {
        void onRefresh();

        void onQueryChanged(String query);

        void onLoadMore();

        void onItemSelected(int index);
    }
}
