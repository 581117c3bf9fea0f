/*
 * Binds CarParamsLineBaseData to String values and adds nothing else.
 */
package com.drarono.fastautoeasy.model;

public class CarDetailParamsLineColor extends CarParamsLineBaseData<String>{
}
