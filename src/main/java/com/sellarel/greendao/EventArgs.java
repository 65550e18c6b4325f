/*
 * Plain serializable entity for one event's own fields: a nullable Long key plus the user id, room
 * id and time stamp, all held as Strings. The full constructor sets every field in order; the
 * empty constructor leaves them all null for the setters to fill. Nothing here checks the values,
 * so timeStamp may hold any text the builder supplies.
 */
package com.sellarel.greendao;

import java.io.Serializable;

/**
 * 事件参数: the event's own fields.
 */
public class EventArgs implements Serializable {
    private Long eventArgsId;
    private String uid;
    private String roomid;
    private String timeStamp;

    public EventArgs(Long eventArgsId, String uid, String roomid, String timeStamp) {
        this.eventArgsId = eventArgsId;
        this.uid = uid;
        this.roomid = roomid;
        this.timeStamp = timeStamp;
    }

    public EventArgs() {
    }

    public Long getEventArgsId() {
        return eventArgsId;
    }

    public void setEventArgsId(Long eventArgsId) {
        this.eventArgsId = eventArgsId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getRoomid() {
        return roomid;
    }

    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
