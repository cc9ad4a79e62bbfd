/*
 * View callbacks for progress display and messages; BaseActivity implements all three.
 */
package com.pelrirex.meet.order.base;

public interface BaseView {
    void showProgress();

    void hideProgress();

    void showMessage(String msg);
}
