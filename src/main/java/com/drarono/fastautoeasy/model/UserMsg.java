/*
 * Represents a user profile with counters, follow and block state, and optional nested records for
 * bound car, VIP, identification, self-media, valued status and identity. Static helpers accept a
 * possibly null UserMsg and return null or -1 instead of throwing. Instance queries derive display
 * values, preferring identification over bindCar for the master id and series name. Instances
 * cross components as a Parcelable in one fixed field order, are also Serializable, and supply a
 * group key through Groupable.
 */
package com.drarono.fastautoeasy.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

@SuppressWarnings("unused")
public class UserMsg implements Parcelable, Serializable,Groupable {

    public int userId; //用户ID
    public String userName; // 用户名，原值
    public String userAvatar;//用户自定义头像
    public String nickName;//用户昵称，原值
    public int followType;
    public int defriendType;
    public int topicCount;
    public int fansCount;
    public int forumCount;
    public int followCount;
    public boolean following = false;

    public BindCar bindCar; // 绑定车型
    public UserVIP vip; // 用户VIP
    public Identification identification;//	资质认证
    public SelfMediaInfo selfMedia;//自媒体
    public ValuableInfo valuableInfo;//标V
    public Organization orgMedia;//官方号
    public String spell;//首字母
    public Identity identity; // 用户认证帖子资质

    /**
     * With valuableInfo present it returns spell; otherwise selfMedia.spell when that is
     * non-empty, otherwise spell again. For example, no valuableInfo, selfMedia.spell "Z" and
     * spell "A" give "Z"; setting valuableInfo changes the result to "A".
     */
    @Override
    public String getGroupName() {
        if (hasBigV()) {
            return spell;
        } else if (selfMedia != null && !TextUtils.isEmpty(selfMedia.spell)) {
            return selfMedia.spell;
        } else {
            return spell;
        }
    }

    public static void setUserID(UserMsg msg, int userID) {
        if (msg != null) {
            msg.setUserId(userID);
        }
    }

    /**
     * Returns -1 for a null message so callers can detect a missing user without their own null
     * check.
     */
    public static int getUserID(UserMsg msg) {
        return msg != null ? msg.userId : -1;
    }

    public static String getNickName(UserMsg msg) {
        return msg != null ? msg.getNickName() : null;
    }

    public static void setNickName(UserMsg msg, String nickName) {
        if (msg != null) {
            msg.setNickName(nickName);
        }
    }

    public static void setUserName(UserMsg msg, String userName) {
        if (msg != null) {
            msg.setUserName(userName);
        }
    }

    public static void setUserAvatar(UserMsg msg, String avata) {
        if (msg != null) {
            msg.setUserAvatar(avata);
        }
    }

    /**
     * Unlike setMasterID, creates an empty BindCar when none exists before storing the master id,
     * so the value is kept for any non-null msg.
     */
    public static void setBindMasterId(UserMsg msg, int masterId) {
        if (msg != null) {
            if (msg.bindCar == null) {
                msg.bindCar = new BindCar();
            }
            msg.bindCar.masterId = masterId;
        }
    }

    public static String getUserAvatar(UserMsg msg) {
        return msg == null ? null : msg.userAvatar;
    }

    public static String getUserName(UserMsg msg) {
        return msg == null ? null : msg.userName;
    }

    public UserMsg() {
    }


    /**
     * Reads in exactly the order writeToParcel writes; following comes back from one byte where
     * any non-zero value means true. Nested objects may be null, since writeParcelable accepts
     * null and readParcelable then returns null. orgMedia is not in the parcel and stays null.
     */
    protected UserMsg(Parcel in) {
        this.userId = in.readInt();
        this.userName = in.readString();
        this.userAvatar = in.readString();
        this.nickName = in.readString();
        this.followType = in.readInt();
        this.defriendType = in.readInt();
        this.topicCount = in.readInt();
        this.fansCount = in.readInt();
        this.forumCount = in.readInt();
        this.followCount = in.readInt();
        this.spell = in.readString();
        this.following = in.readByte() != 0;
        this.bindCar = in.readParcelable(BindCar.class.getClassLoader());
        this.selfMedia = in.readParcelable(SelfMediaInfo.class.getClassLoader());
        this.valuableInfo = in.readParcelable(ValuableInfo.class.getClassLoader());
        this.identification = in.readParcelable(Identification.class.getClassLoader());
        this.identity = in.readParcelable(Identity.class.getClassLoader());
        this.vip = in.readParcelable(UserVIP.class.getClassLoader());
    }

    public static final Creator<UserMsg> CREATOR = new Creator<UserMsg>() {
        public UserMsg createFromParcel(Parcel source) {
            return new UserMsg(source);
        }

        public UserMsg[] newArray(int size) {
            return new UserMsg[size];
        }
    };


    /**
     * Falls back to userName when nickName is null or empty, so display code never gets a blank
     * nickname while a user name exists.
     */
    public String getNickName() {
        return !TextUtils.isEmpty(this.nickName) ? this.nickName : this.userName;
    }

    /**
     * True only when defriendType is exactly 1.
     */
    public boolean isLahei() {
        return this.defriendType == 1;
    }

    /**
     * True when followType is 1 or 2; 0 or any other value counts as not followed.
     */
    public boolean hasFocus() {
        return this.followType == 1 || this.followType == 2;
    }

    public static boolean isIdentificationed(UserMsg msg) {
        return msg != null && msg.hasIdentification();
    }

    public boolean hasIdentification() {
        return identification != null && identification.isIdentityed();
    }

    public boolean hasBigV() {
        return this.valuableInfo != null;
    }

    public boolean hasSelfMedia() {
        return this.selfMedia != null;
    }


    public static int getUserFulMasterID(UserMsg msg) {
        return msg == null ? -1 : msg.getUserfulMasterID();
    }

    /**
     * Returns identification.masterId when hasIdentification is true, else bindCar.masterId, else
     * -1 when there is no bindCar. E.g. an identified user with masterId 9 gives 9 even if bindCar
     * holds 4.
     */
    public int getUserfulMasterID() {
        return hasIdentification() ? identification.masterId : (bindCar == null ? -1 : bindCar.masterId);
    }

    /**
     * Same precedence as getUserfulMasterID, but gives null instead of -1 when neither source is
     * available.
     */
    public String getUserfulSerialName() {
        return hasIdentification() ? identification.serialName : (bindCar == null ? null : bindCar.serialName);
    }

    /**
     * Returns valuableInfo.forumId only when valuableInfo exists and isAnchor equals 1; every
     * other case returns the fixed value -9870.
     */
    public int getBigVForumId() {
        if (valuableInfo != null && valuableInfo.isAnchor == 1) {
            return valuableInfo.forumId;
        }
        return -9870;
    }

    public static Identity getIndentify(UserMsg msg) {
        return msg == null ? null : msg.identity;
    }

    /**
     * Changes only an existing bindCar; when bindCar is null the call has no effect, unlike the
     * static setBindMasterId.
     */
    public void setMasterID(int masterID) {
        if (bindCar != null) {
            bindCar.masterId = masterID;
        }
    }

    /**
     * Reads the vip record, not identification: true only when vip is non-null and its isVip field
     * equals 1.
     */
    public boolean hasIdentityed() {
        return this.vip != null && this.vip.isVip();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userAvatar);
        dest.writeString(this.nickName);
        dest.writeInt(this.followType);
        dest.writeInt(this.defriendType);
        dest.writeInt(this.topicCount);
        dest.writeInt(this.fansCount);
        dest.writeInt(this.forumCount);
        dest.writeInt(this.followCount);
        dest.writeString(this.spell);
        dest.writeByte(this.following ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.bindCar, 0);
        dest.writeParcelable(this.selfMedia, 0);
        dest.writeParcelable(this.valuableInfo, 0);
        dest.writeParcelable(this.identification, 0);
        dest.writeParcelable(this.identity, 0);
        dest.writeParcelable(this.vip, 0);
    }


    @Override
    public String toString() {
        return "UserMsg{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", userAvatar='" + userAvatar + '\'' +
                ", nickName='" + nickName + '\'' +
                ", forumType=" + followType +
                ", defriendType=" + defriendType +
                ", topicCount=" + topicCount +
                ", fansCount=" + fansCount +
                ", forumCount=" + forumCount +
                ", followCount=" + followCount +
                ", bindCar=" + bindCar +
                ", spell='" + spell + '\'' +
                ", following=" + following +
                '}';
    }

    /**
     * Setters from here on return this so calls chain, e.g. new
     * UserMsg().setUserId(5).setNickName("a").
     */
    public UserMsg setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public UserMsg setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public UserMsg setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
        return this;
    }

    public UserMsg setNickName(String nickName) {
        this.nickName = nickName;
        return this;
    }

    public UserMsg setFollowType(int followType) {
        this.followType = followType;
        return this;
    }

    public UserMsg setDefriendType(int defriendType) {
        this.defriendType = defriendType;
        return this;
    }

    public UserMsg setTopicCount(int topicCount) {
        this.topicCount = topicCount;
        return this;
    }

    public UserMsg setFansCount(int fansCount) {
        this.fansCount = fansCount;
        return this;
    }

    public UserMsg setForumCount(int forumCount) {
        this.forumCount = forumCount;
        return this;
    }

    public UserMsg setFollowCount(int followCount) {
        this.followCount = followCount;
        return this;
    }

    /**
     * Replaces any existing bindCar with a new one built from the four values instead of updating
     * it.
     */
    public UserMsg setBindCar(int masterId, String serialName, int brandId, String brandName) {
        this.bindCar = new BindCar(masterId,serialName,brandId,brandName);
        return this;
    }

    /**
     * Replaces selfMedia with a new SelfMediaInfo holding only id, summary and name.
     */
    public UserMsg setSelfMedia(int id, String summary, String name) {
        this.selfMedia = new SelfMediaInfo(id,summary,name);
        return this;
    }

    /**
     * Replaces valuableInfo; afterwards hasBigV returns true and getGroupName returns spell.
     */
    public UserMsg setValuableInfo(int forumId, int isAnchor) {
        this.valuableInfo = new ValuableInfo(forumId,isAnchor);
        return this;
    }

    public UserMsg setIdentification(Identification identification) {
        this.identification = identification;
        return this;
    }

    public UserMsg setIdentity(Identity identity) {
        this.identity = identity;
        return this;
    }
}
