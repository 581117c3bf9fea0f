/*
 * Declares only the reputation view, which receives a score, reputation data with a refresh flag,
 * and a success flag when loading ends.
 */
package com.drarono.fastautoeasy.contract;

import com.drarono.fastautoeasy.base.DisposableHost;
import com.drarono.fastautoeasy.model.ReputationModel;
import com.drarono.fastautoeasy.model.ReputationScore;

/**
 * 车友口碑 MVP
 */
public interface ReputationContract {

    interface ReputationView extends DisposableHost<Object> {

        void finishLoading(boolean success);

        void showScore(ReputationScore reputationScore);

        void showReputation(ReputationModel reputationModel,boolean refresh);
    }

}
