/*
 * Single-method contract for clearing an item's data, given a CarParamsViewPool.
 */
package com.drarono.fastautoeasy.model;

public interface CarParamsItemCleanAble {
    
    /**
     * 清空所有数据,由供给清空缓存数据
     */
    public void clean(CarParamsViewPool viewPool);
}
