/*
 * Carries a bound car's serial, master and car ids and names, plate code, contact number and cover
 * image, and can be passed both as a Parcelable and as Serializable.
 */
package com.drarono.fastautoeasy.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class BindCar implements Parcelable,Serializable{

    public int serialId;
    public String serialName;
    public int masterId;
    public String masterName;
    public int carId;
    public String carName;
    public String plateCode;//车牌号.
    public String contactmobile;
    public String coverImg;

    public BindCar(){}

    /**
     * Sets only the serial and master pairs; carId stays 0 and the other strings stay null.
     */
    public BindCar(int sid,String sname,int mid,String mname){
        this.serialId = sid;
        this.serialName = sname;
        this.masterId = mid;
        this.masterName = mname;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.serialId);
        dest.writeString(this.serialName);
        dest.writeInt(this.masterId);
        dest.writeString(this.masterName);
        dest.writeInt(this.carId);
        dest.writeString(this.carName);
        dest.writeString(this.plateCode);
        dest.writeString(this.contactmobile);
        dest.writeString(this.coverImg);
    }

    protected BindCar(Parcel in) {
        this.serialId = in.readInt();
        this.serialName = in.readString();
        this.masterId = in.readInt();
        this.masterName = in.readString();
        this.carId = in.readInt();
        this.carName = in.readString();
        this.plateCode = in.readString();
        this.contactmobile = in.readString();
        this.coverImg= in.readString();
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected constructor.
     */
    public static final Parcelable.Creator<BindCar> CREATOR = new Parcelable.Creator<BindCar>() {

        @Override
        public BindCar createFromParcel(Parcel in) {
            return new BindCar(in);
        }

        @Override
        public BindCar[] newArray(int size) {
            return new BindCar[size];
        }
    };
}
