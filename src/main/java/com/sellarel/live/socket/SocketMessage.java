/*
 * Bean for a single outbound classroom socket message. Every field is a reference type, so any
 * field the caller leaves unset stays null and is not written out. The id fields are Strings, so
 * numeric ids such as a Lesson's long roomId must be converted by the caller.
 */
package com.sellarel.live.socket;

/**
 * A message the app sends on the classroom socket, written out by fastjson; fields left null are
 * not sent.
 */
public class SocketMessage {

    private String appType;
    private String type;
    private String userType;
    /**
     * uid and roomId are Strings here, while Lesson and UserInfo hold them as longs.
     */
    private String uid;
    private String roomId;
    private String token;
    private String deviceId;
    private String msg;
    /**
     * Integer rather than int, so that a message which never calls setAction leaves this null and
     * omits it.
     */
    private Integer action;

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /** 1 praise, 2 cancel; only libra messages carry it. */
    public Integer getAction() {
        return action;
    }

    /**
     * This takes a primitive int that is boxed on assignment, so once the action is set it cannot
     * be reset to null through this setter.
     */
    public void setAction(int action) {
        this.action = action;
    }
}
