/*
 * A group header; GroupOrderItemAdapter shows its id.
 */
package com.pelrirex.meet.order.bean;

/**
 * 分组列表的一组（订单）
 */
public class Order {
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
