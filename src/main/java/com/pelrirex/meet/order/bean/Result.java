/*
 * Envelope for every service response: BaseSubscriber reads status and passes message to
 * requestError when it is not 1, and Gson fills data according to T.
 */
package com.pelrirex.meet.order.bean;

/**
 * 服务端的外层应答：status 为 1 时请求成功，data 为内容；否则 message 为失败原因。
 */
public class Result<T> {
    private int status;
    private String message;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
