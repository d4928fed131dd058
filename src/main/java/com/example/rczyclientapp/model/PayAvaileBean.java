/*
 * Describes one bank card record with its owner details and limits, and builds a short display
 * name from the bank name plus the card's last four characters.
 */
package com.example.rczyclientapp.model;

import android.text.TextUtils;

public class PayAvaileBean extends BaseModel {

    public int id;
    public String gmtCreated;
    public String gmtModified;
    public int identityCardId;
    public int deleted;
    public String bankName;
    public String bankCard;
    public String bankCardSub;
    public String phone;
    public int carrierType;
    public String carrierNo;
    public String carrierParentNo;
    public String settlementName;
    public String settlementNo;
    public int useType;


    /**
     * 是否选中当前选择的银行卡
     */
    public boolean isSelect;
    public String carrierTypeName;
    public int selfOrOther;
    public int useStatus;
    public String pictureCover;
    public String pictureBack;
    public String idCard;
    public String bankType;
    public long moneyOfMonth;
    public int moneyCountYear;


    /**
     * Returns null when the card is null, empty or shorter than four characters; example:
     * "6222001234" gives "(1234)", and exactly "1234" also gives "(1234)".
     */
    public String getCardLastStr() {
        if (bankCard == null) {
            return null;
        }
        String str = null;
        if (!TextUtils.isEmpty(bankCard) && bankCard.length() >= 4) {
            str = "(" + bankCard.substring(bankCard.length() - 4, bankCard.length()) + ")";
        }
        return str;
    }

    /**
     * Example: bankName "X" with bankCard "6222001234" gives "X(1234)"; an empty or null bank name
     * returns null even when a card is set.
     */
    public String getPayName() {
        if (!TextUtils.isEmpty(bankName)) {
            // Without a card suffix the bank name stands alone.
            String cardLast = getCardLastStr();
            return cardLast == null ? bankName : bankName + cardLast;
        }
        return null;
    }

}
