/*
 * Pairs one group value with its child list, keeping both references as given;
 * GroupOrderItemAdapter treats a null subItems as a group with no rows.
 */
package com.pelrirex.meet.order.bean;

import java.util.List;

/**
 * 一组：组头 group 和它下面的 subItems
 */
public class DataTree<K, V> {
    private K group;
    private List<V> subItems;

    public DataTree(K group, List<V> subItems) {
        this.group = group;
        this.subItems = subItems;
    }

    public K getGroup() {
        return group;
    }

    public List<V> getSubItems() {
        return subItems;
    }
}
