/*
 * Click callback that passes the clicked view and an associated object.
 */
package com.pelrirex.meet.order.common.clike;

import android.view.View;

/**
 * 点击事件
 */
public interface OnAdapterClickListener {
    void onClick(View view, Object obj);
}
