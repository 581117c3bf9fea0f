/*
 * Holds a total count, a new-item flag and a list of VrBean entries with names, URLs and ids.
 */
package com.drarono.fastautoeasy.model;

import java.util.List;

public class VrListModel {
    public int Total;
    public List<VrBean>DataList;
    public boolean ShowNew;

    public static class VrBean {
        public String Name;
        public String Url;
        public String PhotoUrl;
        public String Id;
        public String StyleId;
        public int type;
    }
}
