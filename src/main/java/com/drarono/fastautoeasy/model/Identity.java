/*
 * Describes a verification identity as a type, a description and a review status, with constants
 * for each type and status value. It travels through Parcel, writing type, description and status
 * in that order. The Parcel constructor reads them back in the same order.
 */
package com.drarono.fastautoeasy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 认证身份 专业用户
 * 进行认证时使用
 */
public class Identity implements Parcelable, Serializable {
    public static final int IDENTITY_TYPE_DEFAULT = 0;// 默认值
    public static final int IDENTITY_TYPE_PERSON = 1;// 车主
    public static final int IDENTITY_TYPE_AGENCY = 2;// 经销商

    public static final int IDENTITY_STATUS_UNCOMMIT = 0;// 未提交认证
    public static final int IDENTITY_STATUS_UNCHECK = 1;// 审核中
    public static final int IDENTITY_STATUS_PASS = 2;// 审核通过
    public static final int IDENTITY_STATUS_UNPASS = 3;// 审核不通过

    /**
     * Expected to hold one of the IDENTITY_TYPE constants, though nothing here checks the value.
     */
    public int type; // 0默认 1车主 2经销商

    public String description;// 已认证车系

    /**
     * Holds one of the IDENTITY_STATUS constants; Identification.isIdentityed compares against
     * IDENTITY_STATUS_PASS.
     */
    public int status;//当前认证状态

    public Identity(int type, String description, int status) {
        this.type = type;
        this.description = description;
        this.status = status;
    }

    public Identity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeString(description);
        dest.writeInt(status);
    }

    public static final Creator<Identity> CREATOR = new Creator<Identity>() {
        @Override
        public Identity createFromParcel(Parcel in) {
            return new Identity(in);
        }

        @Override
        public Identity[] newArray(int size) {
            return new Identity[size];
        }
    };

    /**
     * Must mirror writeToParcel's order, or values shift into the wrong fields.
     */
    protected Identity(Parcel in) {
        type = in.readInt();
        description = in.readString();
        status = in.readInt();
    }
}
