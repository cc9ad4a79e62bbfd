/*
 * Gson wrapper for the myCensusList rows.
 */
package com.pelrirex.meet.order.bean;

import java.util.List;

/**
 * 按店铺统计的列表。
 */
public class StatisticsResultBo {
    private List<Statistics> list;

    public List<Statistics> getList() {
        return list;
    }

}
