/*
 * Bean for a single inbound classroom socket message. All field sets for the different types share
 * this one class. Fields that do not belong to the message's type keep their defaults, so a chat
 * message reads code 0, seconds 0 and success false. Readers must switch on type before they trust
 * any other field.
 */
package com.sellarel.live.socket;

/**
 * A message from the classroom socket, read by fastjson. type selects which fields are set:
 * login{code, msg}, chat{avatar, nickname, userType, time, msg}, beCursed{all, cursed, timeLeft},
 * notice{msg}, classBegin{seconds}, qAnswer{success}.
 */
public class ServerMessage {

    private String type;
    /**
     * code is an int, so a login message without a code reads 0 rather than null.
     */
    private int code;
    private String msg;
    private String avatar;
    private String nickname;
    private String userType;
    /**
     * time and seconds are both plain longs. Nothing here converts between their units.
     */
    private long time;
    private long seconds;
    /**
     * all and cursed use is-getters and set-setters, which bean readers match to the JSON names
     * "all" and "cursed".
     */
    private boolean all;
    private boolean cursed;
    /**
     * timeLeft is meaningful only on beCursed messages; on every other type it reads 0.
     */
    private long timeLeft;
    private boolean success;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getSeconds() {
        return seconds;
    }

    public void setSeconds(long seconds) {
        this.seconds = seconds;
    }

    public boolean isAll() {
        return all;
    }

    public void setAll(boolean all) {
        this.all = all;
    }

    public boolean isCursed() {
        return cursed;
    }

    public void setCursed(boolean cursed) {
        this.cursed = cursed;
    }

    public long getTimeLeft() {
        return timeLeft;
    }

    public void setTimeLeft(long timeLeft) {
        this.timeLeft = timeLeft;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
