/*
 * Login response extending ResultBo, carrying the returned user in its distributor field.
 */
package com.pelrirex.meet.order.bean;

public class LoginResultBo<T> extends ResultBo {
    //登录返回的用户实体内容
    private UserInfo distributor;

    public UserInfo getDistributor() {
        return distributor;
    }

    public void setDistributor(UserInfo distributor) {
        this.distributor = distributor;
    }
}
