/*
 * Holds the fields of one incoming message, such as a target view name, a link, a balance and a
 * location; object fields stay null unless set.
 */
package com.example.rczyclientapp.model;

public class JsBean {

    public String viewName; //目标界面
    public String title;
    public String phoneNumber;
    public String webPath;
    public ShowGuideData showGuideData;
    public HintData hintData;

    public String type;
    public String link;
    public LocationData location;
    public String balance;
    public String value;

    /**
     * HintData is a non-static inner class, so creating one needs an enclosing JsBean instance;
     * LocationData is the same.
     */
    public class HintData {
        public String name;
        public String image;
    }

    public class LocationData {
        public double lng;
        public double lat;

    }


}
