/*
 * Pairs a count with a list of SerialImage entries, with no logic.
 */
package com.drarono.fastautoeasy.model;

import java.util.List;

public class SerialImageCount {

    public int count;
    public List<SerialImage> list;

}
