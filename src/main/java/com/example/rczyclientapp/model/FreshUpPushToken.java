/*
 * Declares no fields or methods, so an instance carries nothing but its type.
 */
package com.example.rczyclientapp.model;

public class FreshUpPushToken {
}
