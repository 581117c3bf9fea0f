/*
 * A callback that reports a new number of compared cars and that no car is left.
 */
package com.drarono.fastautoeasy.model;

public interface CompareFCConnector {
    void showNewSizeOfCompareCars(int size);
    void notifyNoCarLeft(boolean isFirst);
}
