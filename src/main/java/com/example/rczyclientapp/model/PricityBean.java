/*
 * Pairs a display name with a URL, both passed to the only constructor.
 */
package com.example.rczyclientapp.model;

public class PricityBean {
    public String pricityName;
    public String pricityUrl;

    public PricityBean(String pricityName, String pricityUrl) {
        this.pricityName = pricityName;
        this.pricityUrl = pricityUrl;
    }
}
