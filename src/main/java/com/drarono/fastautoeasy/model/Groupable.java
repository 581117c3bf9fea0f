package com.drarono.fastautoeasy.model;

/**
 * to be a member of a group
 */
public interface Groupable {
    /**
     * CarParamsLineBaseData returns null here when built without net data.
     */
    public String getGroupName();
}
