/*
 * Gson wrapper for balanceListForPage; list is null if the response omits it.
 */
package com.pelrirex.meet.order.bean;

import java.util.List;

/**
 * 余额变动列表。
 */
public class BalanceResultBo {
    private List<Balance> list;

    public List<Balance> getList() {
        return list;
    }

}
