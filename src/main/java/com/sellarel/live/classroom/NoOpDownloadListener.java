/*
 * Empty DownloadListener that UpdateManager.downloadApk uses when the caller passes null. Every
 * call site can then use the listener without checking for null.
 */
package com.sellarel.live.classroom;

import com.sellarel.live.models.ApkUpdateMsg;

class NoOpDownloadListener implements DownloadListener {
    final UpdateManager manager;

    NoOpDownloadListener(UpdateManager manager) {
        this.manager = manager;
    }

    @Override
    public void onDownloadStart() {

    }

    @Override
    public void onDownloaded(String savePath) {

    }

    @Override
    public void onMd5Mismatch(ApkUpdateMsg apkUpdateMsg) {

    }

    @Override
    public void onProgress(int progress, int max) {

    }

    @Override
    public void onFailed(ApkUpdateMsg apkUpdateMsg) {

    }
}
