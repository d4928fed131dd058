/*
 * Holds one account balance as a float; no range or unit is enforced.
 */
package com.example.rczyclientapp.model;

public class BalanceBean {
    public float balance;
}
