/*
 * Latest app version from getVersion, filled by Gson; versionCode is an int for comparison with
 * the installed code, and url points to the package.
 */
package com.pelrirex.meet.order.bean;

/**
 * App 版本：versionCode 大于已安装的版本时提示更新，url 为安装包地址。
 */
public class Version {
    private int versionCode;
    private String content;
    private String url;

    public int getVersionCode() {
        return versionCode;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

}
