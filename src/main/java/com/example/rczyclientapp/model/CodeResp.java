/*
 * Carries a user phone number and an integer code type.
 */
package com.example.rczyclientapp.model;

public class CodeResp {

    public String userPhone;
    public int codeType;
}
