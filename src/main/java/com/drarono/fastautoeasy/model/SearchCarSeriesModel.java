/*
 * Models a car-series search response: the keyword, a result count kept as text, and a list of
 * Item rows. Each Item can be passed between Android components as a Parcelable. trans2SearchCar
 * turns an Item into a SearchCar, and needs Csid to hold a decimal integer.
 */
package com.drarono.fastautoeasy.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.drarono.fastautoeasy.db.model.SearchCar;

import java.util.List;

public class SearchCarSeriesModel {
    public String Keyword;
    public String ResultCount;
    public List<SearchCarSeriesModel.Item> CarList;

    public static class Item implements Parcelable {
        public String Csid;
        public String Title;
        public String ImgUrl;
        public String RefPrice;
        public String CsSaleStatus;
        public String CsLevel;
        public String CsSpell;
        public String BrandId;
        public String BrandName;
        public String GuidePrice;

        public Item() {
        }

        public int describeContents() {
            return 0;
        }

        /**
         * Writes the ten strings in a fixed order in which GuidePrice comes right after RefPrice,
         * not in declaration order; the Parcel constructor reads the same order, so a new field
         * must go into both at the same position.
         */
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.Csid);
            dest.writeString(this.Title);
            dest.writeString(this.ImgUrl);
            dest.writeString(this.RefPrice);
            dest.writeString(this.GuidePrice);
            dest.writeString(this.CsSaleStatus);
            dest.writeString(this.CsLevel);
            dest.writeString(this.CsSpell);
            dest.writeString(this.BrandId);
            dest.writeString(this.BrandName);
        }

        /**
         * Reads fields back strictly in the order writeToParcel wrote them.
         */
        private Item(Parcel in) {
            this.Csid = in.readString();
            this.Title = in.readString();
            this.ImgUrl = in.readString();
            this.RefPrice = in.readString();
            this.GuidePrice = in.readString();
            this.CsSaleStatus = in.readString();
            this.CsLevel = in.readString();
            this.CsSpell = in.readString();
            this.BrandId = in.readString();
            this.BrandName = in.readString();
        }

        public static final Creator<Item> CREATOR = new Creator<Item>() {
            public SearchCarSeriesModel.Item createFromParcel(Parcel source) {
                return new SearchCarSeriesModel.Item(source);
            }

            public SearchCarSeriesModel.Item[] newArray(int size) {
                return new Item[size];
            }
        };

        /**
         * Parses Csid into serialId and copies Title into both showname and name. If Csid is null
         * or not a decimal integer, parseInt throws, the trace is printed and null is returned, so
         * callers must check; e.g. "2370" gives serialId 2370, while "A12" gives null.
         */
        public SearchCar trans2SearchCar() {
            SearchCar searchCar = new SearchCar();
            try {
                searchCar.serialId = Integer.parseInt(Csid);
                searchCar.showname = Title;
                searchCar.name = Title;
            } catch (Exception e) {
                e.printStackTrace();
                searchCar = null;
            }
            return searchCar;
        }
    }
}
