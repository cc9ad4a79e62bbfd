/*
 * Callback that receives the position an image preview item scrolled to.
 */
package com.pelrirex.meet.order.common.clike;

/**
 * 图片预览item滑动回调
 */

public interface ChangeItemIndexListener {
    void scrollItem(int position);
}
