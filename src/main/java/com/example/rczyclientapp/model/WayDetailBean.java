/*
 * Waybill detail response that nests a base section and an address section, which in turn holds a
 * start point and an end point.
 */
package com.example.rczyclientapp.model;

public class WayDetailBean extends com.example.rczyclientapp.model.BaseModel{


    /**
     * This BaseModel is the inner class declared below, which shadows the package's BaseModel;
     * that is why the superclass above is written with its full name.
     */
    public BaseModel base;
    public AddressModel address;

    /**
     * Non-static inner class, so an instance needs an enclosing WayDetailBean; AddressModel and
     * its two point classes are the same.
     */
    public class BaseModel {

        public String waybillNo;
        public String orderNo;
        public String carrierNo;
        public int waybillStatus;
        public String waybillStatusName;
        public int taxSource;
        public int distanceType;
        public String distanceName;
        public String rulesName;
        public String rulesType;
        public String customerName;
        public String driverName;
        public String driverNo;
        public float driverPrice;
        public String cargoName;
        public String plateNumber;
        public String insertTime;


    }

    public class AddressModel {

        public StartBean start;
        public EndModel end;

        /**
         * The start point carries more than the end point: an upload URL, review status, name and
         * result, upload time and real cargo weight.
         */
        public class StartBean {

            public double lon;
            public double lat;
            public String address;
            public int radius;
            public String contactPersonName;
            public String phone;
            public String url;
            public String requiredTime;
            public int examineStatus;
            public String examineStatusName;
            public String examineResult;
            public String uploadTime;
            public long realCargoWeight;
            public String countrySubdivisionCode;


        }

        public class EndModel {

            public double lon;
            public double lat;
            public String address;
            public int radius;
            public String contactPersonName;
            public String phone;
            public String requiredTime;
            public String countrySubdivisionCode;


        }
    }
}
