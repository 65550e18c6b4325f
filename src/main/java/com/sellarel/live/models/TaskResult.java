/*
 * Describes one download event for one task. The id is fixed at construction and the other fields
 * are filled by setters according to type. Only the fields that belong to the event's type carry
 * meaning; the rest keep their defaults of 0 or null.
 */
package com.sellarel.live.models;

/**
 * One download event of a task, posted to DownloadManager. type: 1 progress, 2 success
 * (filePath), 3 failure (errmsg), 4 error (errorCode).
 */
public class TaskResult {

    private String taskId;
    private int type;
    /**
     * progress and total are stored as two raw ints. A fraction such as 512 of 2048, which is 25%,
     * only exists once a reader divides one by the other.
     */
    private int progress;
    private int total;
    private String filePath;
    private String errmsg;
    private int errorCode;

    /**
     * taskId has no setter, so it cannot change after construction. type starts at 0, which
     * matches none of the four event types until setType is called.
     */
    public TaskResult(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }
}
