/*
 * Holds a list of RankItem entries together with an int count.
 */
package com.drarono.fastautoeasy.model;

import java.util.List;

public class CarsRank {
    public int count;
    public List<RankItem> list;
}
