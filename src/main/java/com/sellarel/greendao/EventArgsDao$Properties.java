package com.sellarel.greendao;

import a.b.a.g;

/**
     * Properties of entity EventArgs.
     */
     public class EventArgsDao$Properties {
        public final static g EventArgsId = new g(0, Long.class, "eventArgsId", true, "_id");
        public final static g Uid = new g(1, String.class, "uid", false, "UID");
        public final static g Roomid = new g(2, String.class, "roomid", false, "ROOMID");
        public final static g TimeStamp = new g(3, String.class, "timeStamp", false, "TIME_STAMP");
    }
