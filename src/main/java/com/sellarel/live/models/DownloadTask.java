/*
 * Carries one download through intents as a Parcelable: an id, the source url, a save path, a file
 * name and an int status. CREATOR rebuilds a task on the receiving side through the Parcel
 * constructor, which reads the fields in the order writeToParcel writes them. merge lets a task
 * that is already known take over a newer request while it keeps its own identity and progress
 * state.
 */
package com.sellarel.live.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file download handed to DownloadFileService in an intent. status is set by the service:
 * 2 downloading, 4 done, 5 failed.
 */
public class DownloadTask implements Parcelable {

    private String id;
    private String url;
    private String savePath;
    private String fileName;
    private int status;

    public DownloadTask() {
    }

    /**
     * The reads must follow writeToParcel exactly: the four strings id, url, savePath and
     * fileName, then the int status. A field added at a different position in only one of the two
     * methods would make every later field read from the wrong slot.
     */
    protected DownloadTask(Parcel in) {
        id = in.readString();
        url = in.readString();
        savePath = in.readString();
        fileName = in.readString();
        status = in.readInt();
    }

    public static final Creator<DownloadTask> CREATOR = new Creator<DownloadTask>() {
        @Override
        public DownloadTask createFromParcel(Parcel in) {
            return new DownloadTask(in);
        }

        @Override
        public DownloadTask[] newArray(int size) {
            return new DownloadTask[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(url);
        dest.writeString(savePath);
        dest.writeString(fileName);
        dest.writeInt(status);
    }

    /**
     * Takes the request of a newer task with the same id: its url, save path and file name.
     * The status stays this task's.
     */
    public void merge(DownloadTask task) {
        // Neither id nor status is copied. A null url, savePath or fileName in task replaces this
        // task's value with null, because nothing here checks for null.
        this.url = task.url;
        this.savePath = task.savePath;
        this.fileName = task.fileName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSavePath() {
        return savePath;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
