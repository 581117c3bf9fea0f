/*
 * A UserMsg that also carries the dealer's name in orgName.
 */
package com.drarono.fastautoeasy.model;

public class Organization extends UserMsg {
    public String orgName;//经销商名
}
