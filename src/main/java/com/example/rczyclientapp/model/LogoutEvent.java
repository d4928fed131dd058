/*
 * Carries one error message string, which stays null unless set.
 */
package com.example.rczyclientapp.model;

public class LogoutEvent {

    public String errMessage;
}
