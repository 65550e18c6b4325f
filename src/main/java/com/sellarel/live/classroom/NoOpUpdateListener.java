/*
 * Empty UpdateListener that UpdateManager.checkUpdate uses when the caller passes null, so the
 * check result is dropped.
 */
package com.sellarel.live.classroom;

import com.sellarel.live.models.ApkUpdateMsg;

class NoOpUpdateListener implements UpdateListener {
    final UpdateManager manager;

    NoOpUpdateListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onUpdateAvailable(ApkUpdateMsg apkUpdateMsg) {

    }

    @Override
    public void onNoUpdate() {

    }

    @Override
    public void onError(String reason) {

    }
}
