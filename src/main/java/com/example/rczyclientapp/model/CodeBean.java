/*
 * Pairs a uuid with a code, both kept as plain strings.
 */
package com.example.rczyclientapp.model;

public class CodeBean {

    public String uuid;
    public String code;

}
