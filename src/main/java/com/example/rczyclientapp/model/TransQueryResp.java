/*
 * Repayment query record that extends BaseModel and is Serializable; the numeric fields are boxed
 * types, so each one can be null when no value was set.
 */
package com.example.rczyclientapp.model;

import java.io.Serializable;

public class TransQueryResp extends BaseModel implements Serializable {


    //用户Id
    public Long userId;

    //银行卡 Id
    public Long bankCardId;

    //还款流水号
    public String repaymentSerialNo;

    //还款金额
    public Long repaymentAmount;

    //还款类型
    public Integer repaymentType;

    //还款状态
    public Integer repaymentStatus;

    //还款方式
    public Integer repaymentMode;

    public String cardBankName;

    public String cardNo;
}
