/*
 * Gson wrapper for the graborderList order list.
 */
package com.pelrirex.meet.order.bean;

import java.util.List;

/**
 * 配送订单列表。
 */
public class DistributionResultBo {
    private List<Distribution> list;

    public List<Distribution> getList() {
        return list;
    }

}
