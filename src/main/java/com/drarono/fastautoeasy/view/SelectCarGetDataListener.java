/*
 * Single-method callback; onGetData takes no arguments and returns nothing.
 */
package com.drarono.fastautoeasy.view;

public interface SelectCarGetDataListener {

    void onGetData();

}
