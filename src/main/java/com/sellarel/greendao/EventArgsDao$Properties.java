package com.sellarel.greendao;

import org.greenrobot.greendao.Property;

/**
     * Properties of entity EventArgs.
     */
     public class EventArgsDao$Properties {
        public final static Property EventArgsId = new Property(0, Long.class, "eventArgsId", true, "_id");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Roomid = new Property(2, String.class, "roomid", false, "ROOMID");
        public final static Property TimeStamp = new Property(3, String.class, "timeStamp", false, "TIME_STAMP");
    }
