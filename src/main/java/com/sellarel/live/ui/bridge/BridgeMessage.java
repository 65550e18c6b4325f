/*
 * Message envelope exchanged with the page's JavaScript. A request carries handlerName, data and
 * an optional callbackId; a reply carries responseId and responseData.
 */
package com.sellarel.live.ui.bridge;

import org.json.JSONObject;

// 描述数据结构
class BridgeMessage {

    public String callbackId;
    public String responseId;
    public Object responseData;
    public Object data;
    public String handlerName;

    // 消息的JSON字符串，用于JS端解析
    public String getJSONString() {
        // org.json drops keys whose value is null, so unset fields are left out. On any exception
        // the error is swallowed and the empty initial string is returned.
        String finalJson = "";
        try {
            JSONObject jo = new JSONObject();
            jo.put("handlerName", handlerName);
            jo.put("callbackId", callbackId);
            jo.put("responseId", responseId);
            jo.put("data", data);
            jo.put("responseData", responseData);
            finalJson = jo.toString();
        } catch (Exception e) {
        }

        return finalJson;
    }
}
