/*
 * Keeps paging state for the five photo groups of a gallery, plus the images loaded so far. init
 * builds one PhotoCarGroupInDetailModel per group in a fixed order (FACE, INTERIOR, SPACE, CHART,
 * OFFICAL) and an empty image list. getCurrentDetailModel finds a group's model by id, and
 * getNextGroup walks forward through that order, skipping groups known to be empty.
 */
package com.drarono.fastautoeasy.model;

import java.util.ArrayList;
import java.util.List;

public class PhotoDetailDataCache {
    public List<PhotoCarGroupInDetailModel> data;
    
    public List<SerialImage> mListNew; //用于存储图库中的数据
    
    public PhotoDetailDataCache() {
        init();
    }
    
    
    /**
     * Replaces both lists, so calling it again discards every group's paging counters and loaded
     * images.
     */
    public void init() {
        data = getAllPhotoCarGroup();
        mListNew = new ArrayList<SerialImage>();
    }
    
    /**
     * The order of this list is the order getNextGroup walks.
     */
    private ArrayList<PhotoCarGroupInDetailModel> getAllPhotoCarGroup() {
        ArrayList<PhotoCarGroupInDetailModel> photoCarGroupInDetailModels = new ArrayList<PhotoCarGroupInDetailModel>();
        
        ArrayList<PhotoCarGroup> photoCarGroups = new ArrayList<PhotoCarGroup>();
        
        PhotoCarGroup photoCarGroupWai = new PhotoCarGroup();
        photoCarGroupWai.setGroupid(PhotoCarGroup.FACE);
        photoCarGroupWai.setGroupName(PhotoCarGroup.FACE_NAME);
        photoCarGroups.add(photoCarGroupWai);
        PhotoCarGroup photoCarGroupQian = new PhotoCarGroup();
        photoCarGroupQian.setGroupid(PhotoCarGroup.INTERIOR);
        photoCarGroupQian.setGroupName(PhotoCarGroup.INTERIOR_NAME);
        photoCarGroups.add(photoCarGroupQian);
        PhotoCarGroup photoCarGroupHou = new PhotoCarGroup();
        photoCarGroupHou.setGroupid(PhotoCarGroup.SPACE);
        photoCarGroupHou.setGroupName(PhotoCarGroup.SPACE_NAME);
        photoCarGroups.add(photoCarGroupHou);
        PhotoCarGroup photoCarGroupTu = new PhotoCarGroup();
        photoCarGroupTu.setGroupid(PhotoCarGroup.CHART);
        photoCarGroupTu.setGroupName(PhotoCarGroup.CHART_NAME);
        photoCarGroups.add(photoCarGroupTu);
        PhotoCarGroup photoCarGroupGuan = new PhotoCarGroup();
        photoCarGroupGuan.setGroupid(PhotoCarGroup.OFFICAL);
        photoCarGroupGuan.setGroupName(PhotoCarGroup.OFFICAL_NAME);
        photoCarGroups.add(photoCarGroupGuan);
        
        for (PhotoCarGroup model : photoCarGroups) {
            PhotoCarGroupInDetailModel groupInDetailModel = new PhotoCarGroupInDetailModel();
            groupInDetailModel.mPhotoCarGroup = model;
            photoCarGroupInDetailModels.add(groupInDetailModel);
        }
        
        return photoCarGroupInDetailModels;
    }
    
    /**
     * Matches on group id, not object identity, so any PhotoCarGroup with the same id finds the
     * entry. A null argument or no match gives null.
     */
    public PhotoCarGroupInDetailModel getCurrentDetailModel(PhotoCarGroup photoCarGroup) {
        if (photoCarGroup != null) {
            for (PhotoCarGroupInDetailModel photoCarGroupInDetailModel : data) {
                if (photoCarGroupInDetailModel.mPhotoCarGroup != null && 
                        photoCarGroupInDetailModel.mPhotoCarGroup.getGroupid() == photoCarGroup.getGroupid()) {
                    return photoCarGroupInDetailModel;
                }
            }
        }
        return null;
    }
    
    public PhotoCarGroupInDetailModel getNextGroup(PhotoCarGroupInDetailModel photoCarGroupInDetailModel) {
        PhotoCarGroupInDetailModel groupInDetailModel = null;
        // indexOf gives -1 for a model not in data, so the search then starts at index 0.
        int index = data.indexOf(photoCarGroupInDetailModel) + 1;
        for (int i = index; i < data.size(); i++) {
            groupInDetailModel = data.get(i);
            // Only a total of exactly 0 is skipped, so -1 (not yet loaded) counts as a candidate.
            // Example: with totals [5, 0, 0, 3, 0] and a start at index 0, the walk stops at index
            // 3.
            if (groupInDetailModel.mGroupTotal != 0) {
                break;
            }
        }
        // If no later group is non-empty, this is the last entry checked, which may have a total
        // of 0. It is null when the given model was already last.
        return groupInDetailModel;
    }
}
