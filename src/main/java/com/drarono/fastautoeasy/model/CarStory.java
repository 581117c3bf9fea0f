/*
 * A plain holder of an introduction, a logoMeaning text, and a masterId with its masterName.
 */
package com.drarono.fastautoeasy.model;

public class CarStory {
    public String introduction;
    public String logoMeaning;
    public int masterId;
    public String masterName;
}
