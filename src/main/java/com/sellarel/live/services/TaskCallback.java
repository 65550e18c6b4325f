package com.sellarel.live.services;

/**
 * Listener for one task: progress as a count out of total, an error message, or completion.
 */
public interface TaskCallback {
    void onProgress(int progress, int total);
    void onError(String msg);
    void onComplete();
}
