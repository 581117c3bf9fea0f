/*
 * Contract for types that report their update time as a string.
 */
package com.drarono.fastautoeasy.model;

public interface Updatable {

    String getUpdateTime();
}
