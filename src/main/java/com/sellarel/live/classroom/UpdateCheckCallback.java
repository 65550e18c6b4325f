/*
 * Turns the update-check network response into UpdateListener calls. An available update is stored
 * in UpdateManager.latestUpdate before the listener is told.
 */
package com.sellarel.live.classroom;

import com.alibaba.fastjson.JSONObject;
import com.sellarel.live.models.ApkUpdateMsg;
import com.sellarel.live.network.BaseResponse;
import com.sellarel.live.network.NetworkCallBack;

class UpdateCheckCallback implements NetworkCallBack {

    final UpdateManager owner;
    final UpdateListener listener;

    UpdateCheckCallback(UpdateManager owner, UpdateListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onFailure(int statusCode, Object o) {
        // The response object is cast to BaseResponse, so any other type throws ClassCastException
        // here.
        this.handleFailure(statusCode, (BaseResponse) o);
    }

    @Override
    public void onSuccess(int statusCode, Object o) {
        this.handleSuccess(statusCode, (BaseResponse) o);
    }

    public void handleSuccess(int statusCode, BaseResponse response) {
        try {
            JSONObject value = response.getData();
            if (value != null) {
                ApkUpdateMsg msg = value.toJavaObject(ApkUpdateMsg.class);
                // A message of type 0 counts as no update; any other type, such as 1, is stored
                // and reported.
                if (msg != null && msg.getType() != 0) {
                    owner.latestUpdate = msg;
                    listener.onUpdateAvailable(msg);
                } else {
                    listener.onNoUpdate();
                }
            } else {
                listener.onNoUpdate();
            }
        } catch (Exception e) {
            // Parsing and conversion errors, and a null response, land here; the listener gets the
            // exception message, which may be null.
            listener.onError(e.getMessage());
            e.printStackTrace();
        }
    }

    public void handleFailure(int statusCode, BaseResponse response) {
        listener.onError(response.getMsg());
    }
}
