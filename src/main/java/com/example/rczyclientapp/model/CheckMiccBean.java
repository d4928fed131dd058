/*
 * Adds a status string, compared against HAVE_RP or NO_HAVE_RP, and a single limit kept as text.
 */
package com.example.rczyclientapp.model;

public class CheckMiccBean extends BaseModel {

    public static final String HAVE_RP = "1";
    public static final String NO_HAVE_RP = "2";

    public String status;
    public String singleLimit;
}
