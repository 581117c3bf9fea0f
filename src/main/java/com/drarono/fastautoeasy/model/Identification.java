/*
 * Holds a user's verification result and dealer badge details, carried between Android components
 * through Parcel and also marked Serializable. Fields are written and read in one fixed order, and
 * isIdentityed compares status with Identity's passed-review constant.
 */
package com.drarono.fastautoeasy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class Identification implements Parcelable, Serializable {
    /**
     * Starts at -1, a value none of Identity's status constants use, so a fresh object does not
     * count as verified.
     */
    public int status = -1;// 当前认证状态
    public int serialId;// 已认证车系id
    public int masterId;// 车系对应厂商id
    public String masterName;// 车系对应厂商名
    public String serialName;// 当前已认证车系
    public int carId;// 经销商工牌所属车型Id
    public String carName;// 经销商工牌所属车型
    public String plateCode;// 经销商工牌号

    public Identification() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, so adding or reordering a field means
     * changing both.
     */
    protected Identification(Parcel in) {
        status = in.readInt();
        serialId = in.readInt();
        masterId = in.readInt();
        masterName = in.readString();
        serialName = in.readString();
        carId = in.readInt();
        carName = in.readString();
        plateCode = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(status);
        dest.writeInt(serialId);
        dest.writeInt(masterId);
        dest.writeString(masterName);
        dest.writeString(serialName);
        dest.writeInt(carId);
        dest.writeString(carName);
        dest.writeString(plateCode);
    }

    public static final Creator<Identification> CREATOR = new Creator<Identification>() {
        @Override
        public Identification createFromParcel(Parcel in) {
            return new Identification(in);
        }

        @Override
        public Identification[] newArray(int size) {
            return new Identification[size];
        }
    };

    /**
     * True only when status equals IDENTITY_STATUS_PASS, which is 2.
     */
    public boolean isIdentityed() {
        return status == Identity.IDENTITY_STATUS_PASS;
    }
}
