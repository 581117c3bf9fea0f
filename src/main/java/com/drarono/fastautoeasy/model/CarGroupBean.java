/*
 * Wraps one CarGroup in a public field.
 */
package com.drarono.fastautoeasy.model;

import com.drarono.fastautoeasy.db.model.CarGroup;

public class CarGroupBean {

    public CarGroup carGroup;
}
