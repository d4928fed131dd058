/*
 * The three guide flags are declared with a default of true, but the only constructor overwrites
 * all three with its arguments.
 */
package com.example.rczyclientapp.model;

public class ShowGuideData {
    public boolean guideHome = true;
    public boolean guideCargo = true;
    public boolean guideMe = true;

    public ShowGuideData(boolean guideHome, boolean guideCargo, boolean guideMe) {
        this.guideHome = guideHome;
        this.guideCargo = guideCargo;
        this.guideMe = guideMe;
    }
}
