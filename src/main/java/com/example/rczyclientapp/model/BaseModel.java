/*
 * Response envelope with a success flag, error code, message and payload of type T.
 */
package com.example.rczyclientapp.model;

public class BaseModel<T> {
    public boolean success;
    public String errorCode;
    public String message;

    public T data;
}
