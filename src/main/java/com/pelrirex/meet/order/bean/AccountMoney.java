/*
 * Commission from getAccountMoney, kept as a string and filled by Gson.
 */
package com.pelrirex.meet.order.bean;

/**
 * 账户佣金。
 */
public class AccountMoney {
    private String commission;

    public String getCommission() {
        return commission;
    }

}
