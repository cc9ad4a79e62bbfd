/*
 * Gson wrapper for historyOrderList; count and totalPrice arrive as strings and need parsing
 * before any arithmetic.
 */
package com.pelrirex.meet.order.bean;

import java.util.List;

/**
 * 历史订单列表，count 为区间内订单数，totalPrice 为配送费合计。
 */
public class HistoryResultBo {
    private List<Distribution> list;
    private String count;
    private String totalPrice;

    public List<Distribution> getList() {
        return list;
    }

    public String getCount() {
        return count;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

}
