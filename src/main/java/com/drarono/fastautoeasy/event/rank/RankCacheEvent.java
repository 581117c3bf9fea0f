package com.drarono.fastautoeasy.event.rank;

/**
 * Marker posted when the cached sales-rank data changed.
 */
public class RankCacheEvent {
}
