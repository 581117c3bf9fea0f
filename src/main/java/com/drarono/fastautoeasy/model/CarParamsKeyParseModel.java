/*
 * Parsed parameter layout: a list of named, numbered groups, each holding ordered field
 * definitions with key, paramID, title and unit.
 */
package com.drarono.fastautoeasy.model;

import java.util.List;

public class CarParamsKeyParseModel {
    public List<GroupProperty> groupList;

    public static class PropertyDetail {
        public String key;
        public int paramID;
        public String title;
        public String unit;
    }

    public static class GroupProperty {
        public List<PropertyDetail> fields;
        public int groupID;
        public String name;
    }
}
