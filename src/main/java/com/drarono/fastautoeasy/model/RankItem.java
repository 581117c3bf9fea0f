/*
 * One entry of a car sales ranking: the series, its link and cover image, its position, growth
 * figures and a price range. Every field is public and also has a getter and setter.
 */
package com.drarono.fastautoeasy.model;

/**
 * 车型销量排行榜结果
 * 
 */
public class RankItem {

    public int SerialId;
    public String SerialName;
    public String ItemUrl;
    public int Index;
    public int Rank;
    /**
     * GrowthRate and RankGrowth are kept as strings and are not parsed here.
     */
    public String GrowthRate;
    public String RankGrowth;
    public String WhiteCoverImg;
    public double MinPrice;
    public double MaxPrice;

    public int getSerialId() {
        return SerialId;
    }

    public void setSerialId(int serialId) {
        SerialId = serialId;
    }

    public String getSerialName() {
        return SerialName;
    }

    public void setSerialName(String serialName) {
        SerialName = serialName;
    }

    public String getItemUrl() {
        return ItemUrl;
    }

    public void setItemUrl(String itemUrl) {
        ItemUrl = itemUrl;
    }

    public int getIndex() {
        return Index;
    }

    public void setIndex(int index) {
        Index = index;
    }

    public int getRank() {
        return Rank;
    }

    public void setRank(int rank) {
        Rank = rank;
    }

    public String getGrowthRate() {
        return GrowthRate;
    }

    public void setGrowthRate(String growthRate) {
        GrowthRate = growthRate;
    }

    public String getRankGrowth() {
        return RankGrowth;
    }

    public void setRankGrowth(String rankGrowth) {
        RankGrowth = rankGrowth;
    }

    public String getWhiteCoverImg() {
        return WhiteCoverImg;
    }

    public void setWhiteCoverImg(String whiteCoverImg) {
        WhiteCoverImg = whiteCoverImg;
    }

    public double getMinPrice() {
        return MinPrice;
    }

    /**
     * Takes an int that is widened into the double field, so 12 becomes 12.0; a fractional value
     * has to be assigned to MinPrice directly.
     */
    public void setMinPrice(int minPrice) {
        MinPrice = minPrice;
    }

    public double getMaxPrice() {
        return MaxPrice;
    }

    /**
     * Uses the same int-to-double widening as setMinPrice.
     */
    public void setMaxPrice(int maxPrice) {
        MaxPrice = maxPrice;
    }
}
