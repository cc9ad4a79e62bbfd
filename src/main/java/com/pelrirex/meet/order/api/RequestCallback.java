/*
 * Declares hooks for one request: before it starts, on success with a typed result, on error with
 * a message, and on completion.
 */
package com.pelrirex.meet.order.api;

public interface RequestCallback<T> {

    void beforeRequest();

    void requestSuccess(T result);

    void requestError(String errorMsg);

    void requestComplete();
}
