/*
 * Two-button result callback; RobbingDialog reports its outcome through these methods.
 */
package com.pelrirex.meet.order.common.clike;

/**
 * 对话窗转实现接口
 */

public interface DialogFragmentClickImpl {
    /**
     * 按钮点击事件
     */
    void doNegativeClick();

    void doPositiveClick();
}
