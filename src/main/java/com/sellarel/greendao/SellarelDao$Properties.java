package com.sellarel.greendao;

import a.b.a.g;

public class SellarelDao$Properties {
        public final static g Id = new g(0, Long.class, "id", true, "_id");
        public final static g Info = new g(1, String.class, "info", false, "INFO");
        public final static g TimeStamp = new g(2, String.class, "timeStamp", false, "TIME_STAMP");
    }
