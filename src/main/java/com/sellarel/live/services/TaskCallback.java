package com.sellarel.live.services;

/**
 * Listener for one task: progress as a count out of total; onError gets the saved file's path
 * after a successful download, onComplete reports a failed one.
 */
public interface TaskCallback {
    void onProgress(int progress, int total);
    void onError(String savePath);
    void onComplete();
}
