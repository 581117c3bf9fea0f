/*
 * Defines the fixed photo groups by id and display name, plus one group selection with its own id
 * and name. GROUP and NAMES are parallel arrays, and the static block pairs them by index into
 * idNameMap.
 */
package com.drarono.fastautoeasy.model;

import java.io.Serializable;
import java.util.HashMap;

public class PhotoCarGroup implements Serializable {
    public static final int FACE = 6;
    public static final String FACE_NAME = "外观";
    public static final int INTERIOR = 7;
    public static final String INTERIOR_NAME = "前排";
    public static final int SPACE = 8;
    public static final String SPACE_NAME = "后排";
    public static final int CHART = 12;
    public static final String CHART_NAME = "图解";
    public static final int OFFICAL = 11;
    public static final String OFFICAL_NAME = "官方";

    /**
     * Index i of GROUP matches index i of NAMES. Both need the same length and order, since the
     * static block loops over NAMES.length and reads GROUP[i].
     */
    public static final int[] GROUP = new int[]{FACE, INTERIOR, SPACE, CHART, OFFICAL};
    public static final String[] NAMES = new String[]{FACE_NAME, INTERIOR_NAME, SPACE_NAME, CHART_NAME
            , OFFICAL_NAME};

    public static HashMap<Integer, String> idNameMap = new HashMap<>();

    static {
        for (int i = 0; i < NAMES.length; i++) {
            idNameMap.put(GROUP[i], NAMES[i]);
        }
    }

    /**
     * A new instance starts as the FACE group.
     */
    private int groupid = FACE;
    private String groupName = FACE_NAME;


    public int getGroupid() {
        return groupid;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
