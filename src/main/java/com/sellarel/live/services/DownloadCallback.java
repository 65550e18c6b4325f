/*
 * Forwards one download's progress and outcome to the service's TaskResultSender and records the
 * outcome in the task's status (4 success, 5 failure). Because the status is no longer 2 after
 * that, a later start request for the same id restarts the task.
 */
package com.sellarel.live.services;

import com.sellarel.live.models.DownloadTask;
import com.sellarel.live.network.NetworkFileCallBack;

import java.io.File;

class DownloadCallback implements NetworkFileCallBack {

    final DownloadFileService service;
    final DownloadTask task;
    private int maxProgress;
    private int lastProgress;

    DownloadCallback(DownloadFileService service, DownloadTask task) {
        this.service = service;
        this.task = task;
        this.maxProgress = 100;
        this.lastProgress = 0;
    }

    @Override
    public void inProgress(float progress, long total) {
        // Progress is scaled to 0..100 and truncated: 0.237 and 0.239 both give 23, so only the
        // first of them sends an update.
        int newProgress = (int) (maxProgress * progress);
        if (lastProgress != newProgress) {
            lastProgress = newProgress;
            service.resultSender.sendProgress(task.getId(), lastProgress, maxProgress);
        }
    }

    @Override
    public void onSuccess(int statusCode, File response) {
        service.resultSender.sendSuccess(task.getId(), response);
        task.setStatus(4);
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        service.resultSender.sendFailure(task.getId(), responseString);
        task.setStatus(5);
    }
}
