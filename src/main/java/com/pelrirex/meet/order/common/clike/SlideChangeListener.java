/*
 * Callback that receives the position reached when an image preview slides.
 */
package com.pelrirex.meet.order.common.clike;

/**
 * 图片预览滑动回调
 */
public interface SlideChangeListener {
    void onSlideListener(int position);
}
