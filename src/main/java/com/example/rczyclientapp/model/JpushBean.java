/*
 * Holds a single push token string in its only field.
 */
package com.example.rczyclientapp.model;

public class JpushBean {

    public String jpushToken;

}
