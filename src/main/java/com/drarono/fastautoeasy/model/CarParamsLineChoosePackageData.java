/*
 * A normal text line that also carries desc, a description string.
 */
package com.drarono.fastautoeasy.model;

/**
 * 选装包之类的，下面有一行描述的
 */
public class CarParamsLineChoosePackageData extends CarParamsLineNormalData {
    public String desc;
}
