/*
 * Plain holder of a series' display name, price, spelling, ids, image and level.
 */
package com.drarono.fastautoeasy.model;

public class SerialBean {

    public String ShowName;
    public String Price;
    public String AllSpell;
    public int CSId;


    public int MasterBrandId;
    public String Img;
    public String Level;
}
