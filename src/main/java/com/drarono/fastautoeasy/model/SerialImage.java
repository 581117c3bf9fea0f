/*
 * Describes one series image: its id, name, URL, owning car id and the pixel size of its bitmap.
 * It is Parcelable, so images, such as those listed in SerialImageCount, can be handed between
 * Android components.
 */
package com.drarono.fastautoeasy.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 车型图片
 */
public class SerialImage implements Parcelable {
    /***
     * 图片ID
     */
    public int imageID;
    /***
     * 图片名字
     */
    public String imageName;
    /***
     * URL
     */
    public String imageUrl;
    /***
     * 车型ID
     */
    public int carID;
    /**
     * 图片对应bitmap高
     */
    public int bitmapHeight;
    /**
     * 图片对应bitmap宽
     */
    public int bitmapWidth;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.imageID);
        dest.writeString(this.imageName);
        dest.writeString(this.imageUrl);
        dest.writeInt(this.carID);
        dest.writeInt(this.bitmapWidth);
        dest.writeInt(this.bitmapHeight);
    }

    public SerialImage() {
    }

    /**
     * Public and used by CREATOR; each read mirrors writeToParcel one for one.
     */
    public SerialImage(Parcel p) {
        this.imageID = p.readInt();
        this.imageName = p.readString();
        this.imageUrl = p.readString();
        this.carID = p.readInt();
        this.bitmapWidth = p.readInt();
        this.bitmapHeight = p.readInt();
    }

    public static final Parcelable.Creator<SerialImage> CREATOR = new Creator<SerialImage>() {
        @Override
        public SerialImage[] newArray(int size) {
            return new SerialImage[size];
        }

        @Override
        public SerialImage createFromParcel(Parcel source) {
            return new SerialImage(source);
        }
    };
}
