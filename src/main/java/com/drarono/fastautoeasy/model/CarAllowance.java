/*
 * Holds tax-related attributes of one car, mostly as strings, and turns two of them into typed
 * values: isGuoChan into a boolean and seatNum into an int.
 */
package com.drarono.fastautoeasy.model;

import android.text.TextUtils;

public class CarAllowance {
	/**
	 * carid
	 */
	private int carID;
	/**
	 * 国产, "True" 表示国产
	 */
	private String isGuoChan;
	/**
	 * 发动机
	 */
	private String engine;
	/**
	 * 排量
	 */
	private String exhaustforfloat;
	
	private String traveltax;
	/**
	 * 购置税
	 */
	private double purchasetax;
    /**
     * 燃料类型
     */
	private String fuelType;
	
	/**
	 * 座位数
	 */
	private String seatNum;

    /**
     * 车船税
     */
    private double travePerTax;

	public int getCarID() {
		return carID;
	}

    /**
     * String form of carID, so an unset id gives "0".
     */
    public String getCarId(){
        return String.valueOf(carID);
    }

	public void setCarID(int carID) {
		this.carID = carID;
	}

	/**
	 * Null or empty counts as true; otherwise only the exact, case-sensitive text "True" does, so
	 * "true" gives false.
	 */
	public boolean isGuoChan() {
		return TextUtils.isEmpty(isGuoChan) || "True".equals(isGuoChan);
	}

	public void setIsGuoChan(String isGuoChan) {
		this.isGuoChan = isGuoChan;
	}

	public String getEngine() {
		return engine;
	}

	public void setEngine(String engine) {
		this.engine = engine;
	}

	public String getExhaustforfloat() {
		return exhaustforfloat;
	}

	public void setExhaustforfloat(String exhaustforfloat) {
		this.exhaustforfloat = exhaustforfloat;
	}

	public String getTraveltax() {
		return traveltax;
	}

	public void setTraveltax(String traveltax) {
		this.traveltax = traveltax;
	}

	/**
	 * @return 座位数，无法解析时为0
	 */
	public int getSeatNum() {
        // Parses on every call; null or non-numeric text such as "5 seats" is caught, its stack
        // trace printed, and 0 returned.
        int seat = 0;
        try {
            seat = Integer.parseInt(seatNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return seat;
	}

	public void setSeatNum(String seatNum) {
		this.seatNum = seatNum;
	}

	public double getPurchasetax() {
		return purchasetax;
	}

	public void setPurchasetax(double purchasetax) {
		this.purchasetax = purchasetax;
	}

	public String getFuelType() {
		return fuelType;
	}

	public void setFuelType(String fuelType) {
		this.fuelType = fuelType;
	}

    public double getTravePerTax() {
        return travePerTax;
    }

    public void setTravePerTax(double travePerTax) {
        this.travePerTax = travePerTax;
    }
}
