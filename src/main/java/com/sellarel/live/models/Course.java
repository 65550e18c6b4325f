/*
 * Serializable bean for one class and its lessons, with plain getters and setters and no checks on
 * any value.
 */
package com.sellarel.live.models;

import java.io.Serializable;
import java.util.List;

/**
 * A class with its lessons (roomList), filled by fastjson from the course list and course detail
 * data. course and type are keys of Common's course and courseType labels; collapse is the list
 * row's own state.
 */
public class Course implements Serializable {

    private String title;
    private String teacherName;
    private String teacherAvatar;
    private String course;
    private String type;
    /**
     * Null until set; serializing a Course whose list is not null also needs the list and every
     * Lesson in it to be serializable.
     */
    private List<Lesson> roomList;
    /**
     * A primitive boolean, so it is false until set; it changes only through setCollapse and is
     * not tied to any other field here.
     */
    private boolean collapse;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getTeacherAvatar() {
        return teacherAvatar;
    }

    public void setTeacherAvatar(String teacherAvatar) {
        this.teacherAvatar = teacherAvatar;
    }

    public String getCourse() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public List<Lesson> getRoomList() {
        return roomList;
    }

    public void setRoomList(List<Lesson> roomList) {
        this.roomList = roomList;
    }

    public boolean isCollapse() {
        return collapse;
    }

    public void setCollapse(boolean collapse) {
        this.collapse = collapse;
    }
}
