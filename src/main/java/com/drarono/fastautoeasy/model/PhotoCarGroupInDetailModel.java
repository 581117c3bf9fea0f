/*
 * Pairs a photo group with its paging state; -1 marks counts and positions not yet known.
 */
package com.drarono.fastautoeasy.model;

/**
 * 组与分组的集合关系
 * 
 */
public class PhotoCarGroupInDetailModel {
    public PhotoCarGroup mPhotoCarGroup;
    
    public int mRequestPageindex = 1;
    
    public int mGroupTotal = -1;
    public int mStartInAll = -1;
    public int mEndInAll = -1;
}
