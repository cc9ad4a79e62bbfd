/*
 * Collects request parameters in a HashMap and skips null values, so absent fields are left out of
 * the request.
 */
package com.pelrirex.meet.order.api;

import com.pelrirex.meet.order.db.UserMessage;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求参数；值为 null 的参数不发送。
 */
public class RequestParameter {

    private Map<String, Object> params = new HashMap<>();

    public void setParam(String key, Object value) {
        // A repeated key replaces its earlier value; a null value leaves any earlier value in
        // place.
        if (value != null) {
            params.put(key, value);
        }
    }

    /**
     * 登录后服务端给的 token
     */
    public void setToken() {
        setParam("token", UserMessage.getInstance().getToken());
    }

    public void setUserId() {
        setParam("userId", UserMessage.getInstance().getUserId());
    }

    public Map<String, Object> getMapParams() {
        // Returns the live map, so later setParam calls still change it.
        return params;
    }
}
