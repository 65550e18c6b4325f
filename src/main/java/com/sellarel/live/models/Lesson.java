/*
 * Bean for a single lesson. Every field is stored and returned exactly as set, with no conversion
 * between the time fields, so callers must read them as the class comment describes. Because the
 * class is Serializable, every field type must be serializable too; the String list is, as long as
 * the list implementation it holds is, as ArrayList is.
 */
package com.sellarel.live.models;

import java.io.Serializable;
import java.util.List;

/**
 * One lesson (a room of a class), filled by fastjson from the course list and course detail data
 * and passed between screens as a Serializable extra.
 * Times: startTime and endTime are epoch seconds, lessonTime the seconds left before the lesson
 * starts. status 1 is finished, 2 not yet finished.
 */
public class Lesson implements Serializable {

    /**
     * classId and roomId are longs, while roomIndex is a separate int. None of them is checked,
     * and an absent value reads as 0.
     */
    private long classId;
    private long roomId;
    private int roomIndex;
    private String lessonTitle;
    private String teacherAvatar;
    private String date;
    private long startTime;
    private long endTime;
    /**
     * lessonTime is a count taken at the moment the data was filled and does not change by itself
     * afterwards, so it goes stale. startTime gives the fixed point in time.
     */
    private long lessonTime;
    /**
     * Any int is accepted here, so a value other than 1 or 2 passes through unchecked to whatever
     * branches on it.
     */
    private int status;
    private String token;
    private String ppt;
    /**
     * This stays null when it is never set, and code that loops over it must check for null first.
     */
    private List<String> videoUrl;
    /**
     * ifHasHomework and verifyIfComment are kept as the raw ints set on them, unlike the three
     * boolean fields below.
     */
    private int ifHasHomework;
    private int verifyIfComment;
    /**
     * The three booleans read as false until they are set.
     */
    private boolean enterRoom;
    private boolean writeComment;
    private boolean writeCommentAfterClass;

    public long getClassId() {
        return classId;
    }

    public void setClassId(long classId) {
        this.classId = classId;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public int getRoomIndex() {
        return roomIndex;
    }

    public void setRoomIndex(int roomIndex) {
        this.roomIndex = roomIndex;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getLessonTime() {
        return lessonTime;
    }

    public void setLessonTime(long lessonTime) {
        this.lessonTime = lessonTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPpt() {
        return ppt;
    }

    public void setPpt(String ppt) {
        this.ppt = ppt;
    }

    public List<String> getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(List<String> videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getIfHasHomework() {
        return ifHasHomework;
    }

    public void setIfHasHomework(int ifHasHomework) {
        this.ifHasHomework = ifHasHomework;
    }

    public int getVerifyIfComment() {
        return verifyIfComment;
    }

    public void setVerifyIfComment(int verifyIfComment) {
        this.verifyIfComment = verifyIfComment;
    }

    public boolean isEnterRoom() {
        return enterRoom;
    }

    public void setEnterRoom(boolean enterRoom) {
        this.enterRoom = enterRoom;
    }

    public boolean isWriteComment() {
        return writeComment;
    }

    public void setWriteComment(boolean writeComment) {
        this.writeComment = writeComment;
    }

    public boolean isWriteCommentAfterClass() {
        return writeCommentAfterClass;
    }

    public void setWriteCommentAfterClass(boolean writeCommentAfterClass) {
        this.writeCommentAfterClass = writeCommentAfterClass;
    }
}
