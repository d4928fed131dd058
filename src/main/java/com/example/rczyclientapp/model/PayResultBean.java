/*
 * Describes one money-flow record with amounts, times, card and status, and formats the card's
 * last four characters for display.
 */
package com.example.rczyclientapp.model;

import android.text.TextUtils;

public class PayResultBean {

    public int id;
    public int moneyFlowType;
    public String moneyFlowTypeName;
    public float actualAmountReceivedMoney;
    public float serviceCharge;
    public String gmtCreated;
    public String gmtModified;
    public String settlementName;
    public long payAmountOfMoney;
    public String payAmountTime;
    public String bankName;
    public String bankCard;
    public String arrivalTime;
    public String waybillNo;
    public int payType;
    public String payTypeName;
    public String accountDetailsNo;
    public String payStatusName;
    public int payStatus;
    public long cashOutMoney;


    /**
     * Same rule as in PayAvaileBean: null unless the card has at least four characters; example:
     * "12345" gives "(2345)".
     */
    public String getCardLastStr() {
        String str = null;
        if (bankCard == null) {
            return null;
        }
        if (!TextUtils.isEmpty(bankCard) && bankCard.length() >= 4) {
            str = "(" + bankCard.substring(bankCard.length() - 4, bankCard.length()) + ")";
        }
        return str;
    }


}
