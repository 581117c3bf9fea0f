/*
 * Review rating summary in which every numeric figure arrives as a String. ResultGood and
 * ResultBad list Evaluation entries, each a keyword with its vote count and series id.
 */
package com.drarono.fastautoeasy.model;

import java.util.List;

/**
 * 口碑评价模型
 */
public class ReputationScore {

    public String AverageRating;
    public String TopicCount;
    public String VoteCount;
    public String CsLevelRating;
    public String RatingVariance;
    public List<Evaluation> ResultGood;
    public List<Evaluation> ResultBad;
    public String isexistsreport;
    public String bad;
    public String good;

    public static class Evaluation {
        public String Id;
        public String SerialId;
        public String KeyWord;
        public String Vote;
        public String YuYi;
    }
}
