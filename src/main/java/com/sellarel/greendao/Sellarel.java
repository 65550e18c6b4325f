/*
 * Plain serializable record of an info string and a time stamp, keyed by a nullable Long id. The
 * full constructor sets all three fields; the empty one leaves them null for the setters, and
 * nothing here checks their content.
 */
package com.sellarel.greendao;

import java.io.Serializable;

/**
 * One stored info record with its time stamp.
 */
public class Sellarel implements Serializable {
    private Long id;
    private String info;
    private String timeStamp;

    public Sellarel(Long id, String info, String timeStamp) {
        this.id = id;
        this.info = info;
        this.timeStamp = timeStamp;
    }

    public Sellarel() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
