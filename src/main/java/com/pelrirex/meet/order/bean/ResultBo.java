/*
 * Payload for calls that only report an outcome, such as grabOrder or applyCash; filled by Gson,
 * and error reads false when absent.
 */
package com.pelrirex.meet.order.bean;

/**
 * 服务端返回的业务结果：error 为 true 时 message 说明原因，code 为业务状态码。
 */
public class ResultBo {
    private boolean error;
    private String code;
    private String message;

    public boolean isError() {
        return error;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
