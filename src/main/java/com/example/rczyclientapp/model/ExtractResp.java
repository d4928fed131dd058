/*
 * Wraps a single string payload in a field named data.
 */
package com.example.rczyclientapp.model;

public class ExtractResp {
    public String data;

}
