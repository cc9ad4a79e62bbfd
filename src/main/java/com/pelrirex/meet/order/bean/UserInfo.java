/*
 * Courier profile: Gson fills it from the server, and the setters let a page fill in name, sex,
 * mobile and the two image addresses before sending. id, user_id, token and isStart have only
 * getters, so only deserialized data sets them.
 */
package com.pelrirex.meet.order.bean;

/**
 * 配送员信息：登录时由服务端返回，注册时由页面填写后提交。
 */
public class UserInfo {
    private int id;
    /**
     * The underscore name matches its JSON key, since Gson maps fields by name by default.
     */
    private int user_id;
    /** 0 男，1 女 */
    private int sex;
    private String name;
    private String mobile;
    private String token;
    /** 1 接单中，0 停止接单 */
    private int isStart;
    private String positiveImg;
    private String oppositeImg;

    public int getId() {
        return id;
    }

    public int getUser_id() {
        return user_id;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public int getIsStart() {
        return isStart;
    }

    public String getPositiveImg() {
        return positiveImg;
    }

    public void setPositiveImg(String positiveImg) {
        this.positiveImg = positiveImg;
    }

    public String getOppositeImg() {
        return oppositeImg;
    }

    public void setOppositeImg(String oppositeImg) {
        this.oppositeImg = oppositeImg;
    }
}
