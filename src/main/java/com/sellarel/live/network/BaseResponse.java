/*
 * Holds the response envelope. data is kept as a raw JSONObject, and callers turn it into a typed
 * model themselves, for example with JSONObject.toJavaObject in LoginBaseActivity. A statusCode
 * other than 200 may come from the server or from the app's own network codes, and callers handle
 * both the same way.
 */
package com.sellarel.live.network;

import com.alibaba.fastjson.JSONObject;

/**
 * The API envelope {statusCode, msg, data}. 200 is success; the app adds its own codes for
 * network failures (700, 701, 800, 801, 802).
 */
public class BaseResponse {

    private int statusCode;
    private String msg;
    private JSONObject data;

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    /** Used by APIHelper's log lines. */
    @Override
    public String toString() {
        // String concatenation prints a null msg or data as the text "null", so this never throws
        // on a response with missing fields.
        return "{statusCode=" + statusCode + ", msg=" + msg + ", data=" + data + "}";
    }
}
