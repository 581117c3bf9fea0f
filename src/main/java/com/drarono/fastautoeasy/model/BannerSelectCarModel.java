/*
 * Public-field holder for a banner entry with image, ids, title and link scheme, plus a tagslist
 * of nested Items sharing most of those fields.
 */
package com.drarono.fastautoeasy.model;

import java.util.List;

public class BannerSelectCarModel {
    public String   image;
    public int      id;
    public int      type;
    public int      isneedlogin;
    public String   title;
    public String   urlschema;
    public List<Item> tagslist;

    public static class Item {
        public String image;
        public int    id;
        public int    type;
        public String title;
        public String urlschema;
    }
}
