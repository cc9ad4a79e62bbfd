/*
 * Stores the signed-in user's profile and session fields as key-value entries through ShareUtils,
 * so they outlast a single screen. One shared instance is built lazily from the application
 * context. setUserInfo copies a UserInfo into it field by field. The property getters read their
 * keys back through ShareUtils with the type they expect.
 */
package com.pelrirex.meet.order.db;

import android.content.Context;

import com.pelrirex.meet.order.application.OrderApplication;
import com.pelrirex.meet.order.bean.UserInfo;
import com.pelrirex.meet.order.utils.ShareUtils;

public class UserMessage {

    private static UserMessage userMessage;
    private ShareUtils shareUtils;

    public UserMessage(Context context) {
        this.shareUtils = new ShareUtils(context);
    }

    /**
     * Synchronized so two threads cannot each create an instance. OrderApplication must already be
     * set up, because its context feeds ShareUtils.
     */
    public static synchronized  UserMessage getInstance(){
        if(userMessage == null){
            userMessage = new UserMessage(OrderApplication.getInstance().getApplicationContext());
        }
        return userMessage;
    }

    /**
     * Writes go through the shared instance. Login state is stored as the string "true" rather
     * than as a boolean.
     */
    public void setUserInfo(UserInfo user){
        userMessage.setIsLogin("true");
        userMessage.setUid(user.getId());
        userMessage.setSex(user.getSex());
        userMessage.setUserName(user.getName());
        userMessage.setUserid(user.getUser_id());
        userMessage.setPhone(user.getMobile());
        userMessage.setToken(user.getToken());
        userMessage.setIsStart(user.getIsStart());
    }


    public ShareUtils getShareUtils() {
        return shareUtils;
    }

    public void setShareUtils(ShareUtils shareUtils) {
        this.shareUtils = shareUtils;
    }

    public int getUid() {
        return shareUtils.getObject("uid",Integer.class);
    }

    public void setUid(int uid) {
        shareUtils.setObject("uid",uid);
    }

    /**
     * The key is spelled "six". getSex and setSex must keep using the same key, or stored values
     * will not be found.
     */
    public int getSex() {
        return shareUtils.getObject("six",Integer.class);
    }

    public void setSex(int sex) {
        shareUtils.setObject("six",sex);
    }

    public int getUserId() {
        return shareUtils.getObject("userid",Integer.class);
    }

    public void setUserid(int userid) {
        shareUtils.setObject("userid",userid);
    }

    public String getUserName() {
        return shareUtils.getObject("username",String.class);
    }

    public void setUserName(String userName) {
        shareUtils.setObject("username",userName);
    }

    public String getPhone() {
        return shareUtils.getObject("phone",String.class);
    }

    public void setPhone(String phone) {
        shareUtils.setObject("phone", phone);
    }

    /**
     * Holds a string, which setUserInfo sets to "true", so compare it as text.
     */
    public String getIsLogin() {
        return shareUtils.getObject("islogin",String.class);
    }

    public void setIsLogin(String isLogin) {
        shareUtils.setObject("islogin",isLogin);
    }

    public String getToken() {
        return shareUtils.getObject("token",String.class);
    }

    public void setToken(String token) {
        shareUtils.setObject("token",token);
    }
    public int getIsStart() {
        return shareUtils.getObject("isStart",Integer.class);
    }

    public void setIsStart(int isStart) {
        shareUtils.setObject("isStart",isStart);
    }
    public String getAccountMoney() {
        return shareUtils.getObject("accountMoney",String.class);
    }
    public void setAccountMoney(String accountMoney) {
        shareUtils.setObject("accountMoney",accountMoney);
    }
}
