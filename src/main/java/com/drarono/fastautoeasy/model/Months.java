/*
 * Plain holder pairing a count with a list of strings.
 */
package com.drarono.fastautoeasy.model;

import java.util.List;

public class Months {
    public int count;
    public List<String> list;
}
