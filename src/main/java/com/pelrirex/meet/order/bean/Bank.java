/*
 * A bank card from getAllBank, filled by Gson; being Serializable lets a card travel in an Intent
 * extra, which all its fields allow.
 */
package com.pelrirex.meet.order.bean;

import java.io.Serializable;

/**
 * 银行卡，经 Intent 在页面间传递。
 */
public class Bank implements Serializable {
    private int id;
    private String bankName;
    private String branchAccount;
    private String accountName;
    private String cardNumber;

    public int getId() {
        return id;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBranchAccount() {
        return branchAccount;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

}
