/*
 * Two lookup maps from a course's course and type values to display labels. Looking up an unknown
 * key gives null, and either map is null until it is set.
 */
package com.sellarel.live.models;

import java.util.Map;

/**
 * Labels from assets/common.json: course subject and course type names, keyed by the course's
 * course and type values.
 */
public class Common {

    private Map<String, String> course;
    private Map<String, String> courseType;

    public Map<String, String> getCourse() {
        return course;
    }

    public void setCourse(Map<String, String> course) {
        this.course = course;
    }

    public Map<String, String> getCourseType() {
        return courseType;
    }

    public void setCourseType(Map<String, String> courseType) {
        this.courseType = courseType;
    }
}
