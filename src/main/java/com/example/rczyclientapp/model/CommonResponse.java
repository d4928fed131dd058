/*
 * Like BaseModel, except that its data payload is declared as a plain String.
 */
package com.example.rczyclientapp.model;

public class CommonResponse {

    public boolean success;
    public String  errorCode;
    public String  message;
    public String  data;
}
