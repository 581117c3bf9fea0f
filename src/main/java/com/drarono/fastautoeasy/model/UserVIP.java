/*
 * Holds a user's VIP flag and summary, parcelled as isVip then summary and also Serializable.
 */
package com.drarono.fastautoeasy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * VIP用户信息
 */
public class UserVIP implements Parcelable,Serializable{
    public int isVip;
    public String summary;

    /**
     * Only the value 1 counts as VIP; 0, 2 or any other value returns false.
     */
    public boolean isVip(){
        return isVip == 1;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.isVip);
        dest.writeString(this.summary);
    }

    public UserVIP() {
    }

    /**
     * Reads isVip then summary, mirroring writeToParcel.
     */
    protected UserVIP(Parcel in) {
        this.isVip = in.readInt();
        this.summary = in.readString();
    }

    public static final Parcelable.Creator<UserVIP> CREATOR = new Parcelable.Creator<UserVIP>() {
        @Override
        public UserVIP createFromParcel(Parcel source) {
            return new UserVIP(source);
        }

        @Override
        public UserVIP[] newArray(int size) {
            return new UserVIP[size];
        }
    };
}
