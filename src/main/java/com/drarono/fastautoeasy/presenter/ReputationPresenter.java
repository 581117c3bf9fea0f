/*
 * Loads reputation data for a serial id through ReputationRepository and forwards the results to
 * the view. Each load subscribes to the repository's stream with a SimpleObserver whose onSuccess
 * and onFailure call the view. Every view call is skipped once view.isActive() returns false, so
 * results that arrive after the screen is gone are dropped. A model load ends with finishLoading
 * on both success and failure, while a score load reports only success.
 */
package com.drarono.fastautoeasy.presenter;

import com.drarono.easy.base.observer.SimpleObserver;
import com.drarono.easy.log.Logger;
import com.drarono.fastautoeasy.contract.ReputationContract;
import com.drarono.fastautoeasy.model.ReputationModel;
import com.drarono.fastautoeasy.model.ReputationScore;
import com.drarono.fastautoeasy.service.ReputationRepository;

/**
 * 口碑控制器
 */
public class ReputationPresenter {
    /**
     * Fixed at construction and used by every later callback, each of which checks isActive first.
     */
    private final ReputationContract.ReputationView view;
    private final ReputationRepository repository;

    /***********************Begin********** Standard Constructor Methods *************************************/

    public ReputationPresenter(ReputationContract.ReputationView view) {
        this.view = view;
        // Each presenter creates and owns its own repository instance.
        repository = new ReputationRepository();
    }

    /***********************Begin********** Data Loading Methods *************************************/

    public void loadReputationModel(final String serialId, final int cursor, final boolean refresh) {
        // cursor is passed to the repository unchanged. refresh plays no part in the request and
        // only travels back to showReputation.
        repository.loadReputationModel(serialId, cursor)
                .subscribe(new SimpleObserver<ReputationModel>() {
                    @Override
                    public void onSuccess(ReputationModel value) {
                        if (view.isActive()) {
                            // A null model skips showReputation but still calls
                            // finishLoading(true). The flag is true on success and false on
                            // failure.
                            if (value != null)
                                view.showReputation(value, refresh);
                            view.finishLoading(true);
                        }
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logger.e(e.toString());
                        // On failure the view gets only finishLoading(false).
                        if (view.isActive())
                            view.finishLoading(false);
                    }
                });
    }

    public void loadReputationScore(final String serialId){
        // A failed score load is only logged. The view gets no callback, and no loading state is
        // ended.
        repository.loadReputationScore(serialId)
                .subscribe(new SimpleObserver<ReputationScore>() {
                    @Override
                    public void onSuccess(ReputationScore value) {
                        if (view.isActive())
                            view.showScore(value);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        Logger.e(e.toString());
                    }
                });
    }

}
