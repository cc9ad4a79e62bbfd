/*
 * One child row of a group; GroupOrderItemAdapter shows itemId as its text.
 */
package com.pelrirex.meet.order.bean;

/**
 * 分组列表里一组下面的一行
 */
public class Item {
    private String itemId;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }
}
