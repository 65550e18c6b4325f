/*
 * Receives the outcome of UpdateManager.checkUpdate: an available update, no update, or an error
 * reason.
 */
package com.sellarel.live.classroom;

import com.sellarel.live.models.ApkUpdateMsg;

public interface UpdateListener {

    void onUpdateAvailable(ApkUpdateMsg apkUpdateMsg);

    void onNoUpdate();

    void onError(String reason);
}
