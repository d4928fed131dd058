/*
 * Request fields for a withdrawal; amount is a boxed Long, so it can be null when not set.
 */
package com.example.rczyclientapp.model;

public class WithdrawalParam {


    public String bankCardId;
    public String notifyUrl;
    public String password;
    public Long amount;

}
