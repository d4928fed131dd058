/*
 * Vehicle number, driver, tax source and an untyped list of waybill entries.
 */
package com.example.rczyclientapp.model;

import java.util.List;

public class ShipInf {

    public String vehicleNumber;
    public String driverName;
    public int taxSource;
    public List<Object> waybillData;

}
