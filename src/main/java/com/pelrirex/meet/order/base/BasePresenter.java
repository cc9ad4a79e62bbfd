/*
 * Presenter contract made of a paired subscribe and unSubscribe call.
 */
package com.pelrirex.meet.order.base;

public interface BasePresenter {
    void subscribe();

    void unSubscribe();
}
