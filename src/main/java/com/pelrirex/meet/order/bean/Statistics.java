/*
 * Per-store figures from myCensusList, filled by Gson: title, address, orderCount and
 * distributionExtract, all kept as strings.
 */
package com.pelrirex.meet.order.bean;

/**
 * 单个店铺的订单统计。
 */
public class Statistics {
    private String address;
    private String orderCount;
    private String distributionExtract;
    private String title;

    public String getAddress() {
        return address;
    }

    public String getOrderCount() {
        return orderCount;
    }

    public String getDistributionExtract() {
        return distributionExtract;
    }

    public String getTitle() {
        return title;
    }

}
