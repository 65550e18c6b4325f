/*
 * Mutable bean for the logged-in user. The fields set from server data sit beside three that the
 * app sets itself. It holds no logic: getters return exactly what the setters stored, and a
 * missing uid reads 0 and a missing login reads false.
 */
package com.sellarel.live.models;

/**
 * The logged-in user: filled by fastjson from the data of login, register and resetPass, and kept
 * by UserSession. phoneNo, password and login are set by the app itself.
 */
public class UserInfo {

    private long uid;
    private String phoneNo;
    /**
     * LoginBaseActivity stores the encoded password here, not the typed one, before it saves the
     * user.
     */
    private String password;
    private String nickName;
    private String originName;
    private String avatar;
    private String token;
    private String qq;
    /**
     * This is false by default, so an object that is filled but never marked stays not logged in.
     */
    private boolean login;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getOriginName() {
        return originName;
    }

    public void setOriginName(String originName) {
        this.originName = originName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
