/*
 * A delivery order as returned by graborderList and historyOrderList, filled by Gson. Every field,
 * including the fee, pay time and both coordinate pairs, is a string, so any arithmetic or map use
 * needs parsing first.
 */
package com.pelrirex.meet.order.bean;

/**
 * 配送订单：店铺（title、address、经纬度）和收货地址（consigneeAddress、经纬度）。
 */
public class Distribution {
    private String id;
    private String deliveryFee;
    private String payTime;
    private String title;
    private String address;
    private String consigneeAddress;
    /**
     * latitude and longitude locate the store; consigneeAddressLat and consigneeAddressLng locate
     * the delivery address.
     */
    private String latitude;
    private String longitude;
    private String consigneeAddressLat;
    private String consigneeAddressLng;

    public String getId() {
        return id;
    }

    public String getDeliveryFee() {
        return deliveryFee;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getTitle() {
        return title;
    }

    public String getAddress() {
        return address;
    }

    public String getConsigneeAddress() {
        return consigneeAddress;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getConsigneeAddressLat() {
        return consigneeAddressLat;
    }

    public String getConsigneeAddressLng() {
        return consigneeAddressLng;
    }

}
