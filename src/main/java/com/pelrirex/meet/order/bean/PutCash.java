/*
 * One withdrawal from withdrawCashList, filled by Gson; status is an int code, while amount, card
 * info and both timestamps are strings.
 */
package com.pelrirex.meet.order.bean;

/**
 * 提现记录，status：1 待审核，2 提现失败，99 提现成功。
 */
public class PutCash {
    private int status;
    private String amount;
    private String cardInfo;
    private String createdAt;
    private String updatedAt;

    public int getStatus() {
        return status;
    }

    public String getAmount() {
        return amount;
    }

    public String getCardInfo() {
        return cardInfo;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

}
