/*
 * Holds one page of course data: the paging numbers total, page and pageSize, and a nested
 * CourseList with three separate lists. Every getter returns the stored value as it is and every
 * setter stores its argument unchecked. A number that is never set stays 0 and a list that is
 * never set stays null, so callers must check before they iterate.
 */
package com.sellarel.live.models;

import java.util.List;

/**
 * One page of the user's lessons (api 300): paging numbers and the lists in list.
 */
public class CourseData {

    /**
     * The three paging numbers are kept as given and nothing here checks that they agree, for
     * example page 3 with pageSize 10 against a total of 25.
     */
    private int total;
    private int page;
    private int pageSize;
    /**
     * This stays null until setList is called, and then every lesson list of the page is out of
     * reach.
     */
    private CourseList list;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public CourseList getList() {
        return list;
    }

    public void setList(CourseList list) {
        this.list = list;
    }

    /**
     * The lists of a page: recent lessons, lessons with files, and all classes.
     */
    public static class CourseList {

        /**
         * The three references are independent. The first two hold Lesson items and classList
         * holds Course items, and any of them may be null while the others are set.
         */
        private List<Lesson> latestLessonInfo;
        private List<Lesson> hasFileLessonInfo;
        private List<Course> classList;

        public List<Lesson> getLatestLessonInfo() {
            return latestLessonInfo;
        }

        public void setLatestLessonInfo(List<Lesson> latestLessonInfo) {
            this.latestLessonInfo = latestLessonInfo;
        }

        public List<Lesson> getHasFileLessonInfo() {
            return hasFileLessonInfo;
        }

        public void setHasFileLessonInfo(List<Lesson> hasFileLessonInfo) {
            this.hasFileLessonInfo = hasFileLessonInfo;
        }

        public List<Course> getClassList() {
            return classList;
        }

        public void setClassList(List<Course> classList) {
            this.classList = classList;
        }
    }
}
