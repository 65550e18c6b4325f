/*
 * Entity that CommonArgsDao stores in the COMMON_ARGS table, one row per saved set of shared event
 * fields. Every value except the key is kept as a String, so numeric-looking data such as
 * latitude, sequence_number or duration is stored as TEXT and comes back unparsed. The DAO uses
 * the full constructor when it builds an object from a cursor row. The no-argument constructor
 * plus setters suit building a record before insert. The key stays null until the DAO inserts the
 * row and writes the new row id back through setCommonArgsId.
 */
package com.sellarel.greendao;

import java.io.Serializable;

/**
 * 公用参数: the device, app and session fields sent with every event.
 */
public class CommonArgs implements Serializable {
    /**
     * Primary key, mapped to column _id; null means the object holds no row id yet, and the DAO's
     * hasKey treats it that way.
     */
    private Long commonArgsId;
    private String channel;
    private String province;
    private String city;
    private String latitude;
    private String longitude;
    private String deviceid;
    private String version;
    private String platform;
    private String ip;
    private String model;
    private String os;
    private String user_agent;
    private String sequence_number;
    private String sessionid;
    private String sub_sessionid;
    private String uid;
    private String duration;

    /**
     * Parameter order matches the DAO's column order 0 to 17, because readEntity passes cursor
     * columns to it by position; swapping two String parameters would still compile but would fill
     * the wrong fields.
     */
    public CommonArgs(Long commonArgsId, String channel, String province, String city, String latitude, String longitude, String deviceid, String version, String platform, String ip, String model, String os, String user_agent, String sequence_number, String sessionid, String sub_sessionid, String uid, String duration) {
        this.commonArgsId = commonArgsId;
        this.channel = channel;
        this.province = province;
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.deviceid = deviceid;
        this.version = version;
        this.platform = platform;
        this.ip = ip;
        this.model = model;
        this.os = os;
        this.user_agent = user_agent;
        this.sequence_number = sequence_number;
        this.sessionid = sessionid;
        this.sub_sessionid = sub_sessionid;
        this.uid = uid;
        this.duration = duration;
    }

    public CommonArgs() {
    }

    public Long getCommonArgsId() {
        return commonArgsId;
    }

    /**
     * The DAO calls this after insert with the new row id, and also from readEntity when it
     * refreshes an existing object.
     */
    public void setCommonArgsId(Long commonArgsId) {
        this.commonArgsId = commonArgsId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public String getSequence_number() {
        return sequence_number;
    }

    public void setSequence_number(String sequence_number) {
        this.sequence_number = sequence_number;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getSub_sessionid() {
        return sub_sessionid;
    }

    public void setSub_sessionid(String sub_sessionid) {
        this.sub_sessionid = sub_sessionid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
