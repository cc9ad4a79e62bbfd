/*
 * One balance change from balanceListForPage, filled by Gson; the two amounts are doubles, so a
 * missing one reads 0.0.
 */
package com.pelrirex.meet.order.bean;

/**
 * 余额变动记录。
 */
public class Balance {
    private String type;
    private String createdAt;
    private double afterBalance;
    private double realAmount;

    public String getType() {
        return type;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public double getAfterBalance() {
        return afterBalance;
    }

    public double getRealAmount() {
        return realAmount;
    }

}
