/*
 * Receives the stages of an APK download from UpdateManager.downloadApk and DownloadCallback:
 * start, progress, file saved, MD5 mismatch and failure.
 */
package com.sellarel.live.classroom;

import com.sellarel.live.models.ApkUpdateMsg;

public interface DownloadListener {

    void onDownloadStart();

    void onDownloaded(String savePath);

    void onMd5Mismatch(ApkUpdateMsg updateMsg);

    void onProgress(int currentProgress, int totalProgress);

    void onFailed(ApkUpdateMsg updateMsg);
}
