/*
 * Holds self-media account details and can be passed as a Parcelable or stored as Serializable.
 * Only id, summary and name cross a Parcel, so after a round trip spell is null, newsCount and
 * memberCount are 0 and isOrgMedia is false.
 */
package com.drarono.fastautoeasy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 自媒体信息
 */
public class SelfMediaInfo implements Parcelable, Serializable {

    public int id;
    public String summary;
    public String name;
    public String spell;
    public int newsCount;
    public int memberCount;
    public boolean isOrgMedia;

    public SelfMediaInfo() {
    }

    /**
     * Sets just the three parcelled fields; UserMsg.setSelfMedia builds instances through it.
     */
    public SelfMediaInfo(int id, String summary, String name) {
        this.id = id;
        this.summary = summary;
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.summary);
        dest.writeString(this.name);
    }

    protected SelfMediaInfo(Parcel in) {
        this.id = in.readInt();
        this.summary = in.readString();
        this.name = in.readString();
    }

    public static final Creator<SelfMediaInfo> CREATOR = new Creator<SelfMediaInfo>() {
        @Override
        public SelfMediaInfo createFromParcel(Parcel source) {
            return new SelfMediaInfo(source);
        }

        @Override
        public SelfMediaInfo[] newArray(int size) {
            return new SelfMediaInfo[size];
        }
    };
}
