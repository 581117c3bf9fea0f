/*
 * Holds a user's valued-status data: a forum id, an anchor flag and isValuable. Only forumId and
 * isAnchor are written to a Parcel, so isValuable reads back as 0.
 */
package com.drarono.fastautoeasy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 有价值
 */
public class ValuableInfo implements Parcelable,Serializable{

    public int isValuable;
    public int forumId;

    public int isAnchor;

    public ValuableInfo() {
    }

    /**
     * Leaves isValuable at 0; UserMsg.setValuableInfo builds instances through it.
     */
    public ValuableInfo(int forumId, int isAnchor) {
        this.forumId = forumId;
        this.isAnchor = isAnchor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.forumId);
        dest.writeInt(this.isAnchor);
    }

    protected ValuableInfo(Parcel in) {
        this.forumId = in.readInt();
        this.isAnchor = in.readInt();
    }

    public static final Creator<ValuableInfo> CREATOR = new Creator<ValuableInfo>() {
        @Override
        public ValuableInfo createFromParcel(Parcel source) {
            return new ValuableInfo(source);
        }

        @Override
        public ValuableInfo[] newArray(int size) {
            return new ValuableInfo[size];
        }
    };
}
